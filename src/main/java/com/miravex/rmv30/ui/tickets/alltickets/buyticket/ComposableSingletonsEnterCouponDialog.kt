/*
 * Drives CouponDialog by hand from a full-screen surface: three buttons flip two remembered flags,
 * and CouponDialog reads both flags on each recomposition along with a fixed error text. The Show
 * button opens the dialog, and the other two switch its error state on or off. Both closing paths
 * only hide the dialog again, so nothing entered in it is used.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.compond.button.RmvButton
import com.miravex.rmv30.design.compond.button.RmvButtonConfig
import com.miravex.rmv30.design.theme.LocalColorSystem

@Composable
fun EnterCouponDialogScreen() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = LocalColorSystem.current.bg.content,
    ) {
        EnterCouponDialogContent()
    }
}
@Composable
private fun EnterCouponDialogContent() {

    var showDialog by remember { mutableStateOf(false) }
    // isError starts as true, so the dialog already gets the error flag with "Invalid coupon" on
    // its first showing. It keeps that flag until Reset Error is pressed.
    var isError by remember { mutableStateOf(true) }

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // spacedBy adds 16dp after this 200dp spacer, so the first button starts 216dp below the
        // top of the column.
        Spacer(Modifier.height(200.dp))

        RmvButton(
            modifier = Modifier.fillMaxWidth(),
            config = RmvButtonConfig. Primary( "Show Dialog" ),
            onClick = { showDialog = true },
        )

        RmvButton(
            modifier = Modifier.fillMaxWidth(),
            config = RmvButtonConfig.Secondary.Blue( "Set Error" ),
            onClick = { isError = true },
        )     
        RmvButton(
            modifier = Modifier.fillMaxWidth(),
            config = RmvButtonConfig.Secondary.Blue( "Reset Error" ),
            onClick = { isError = false },
        )
    }

    // Dismiss and submit both only reset showDialog. isError is left unchanged, so the next
    // opening shows the same error state.
    CouponDialog(
        showDialog = showDialog,
        couponErrorState = isError,
        errorText = "Invalid coupon",
        onDismiss = { showDialog = false },
        onAddCoupon = { showDialog = false },
    )
}
