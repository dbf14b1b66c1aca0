/*
 * Keeps two composable lambdas that show CiboTicketFooter at full width with fixed sample trip
 * number and start date, on a full-size Surface using the theme's content background.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme

object ComposableSingletonsCiboTicketFooterKt {
    internal val `lambda$1372125675`: @Composable () -> Unit = @Composable {
        CiboTicketFooter(
            modifier = Modifier.fillMaxWidth(),
            labelWidth = Grid.FOURTEEN,
            authorizationId = "1234",
            issuedDate = "12.12.2020",
        )
    }

    internal val `lambda$-1095901529`: @Composable () -> Unit = @Composable {
        // Passes the footer lambda as content; object properties initialize top to bottom, so
        // swapping their order would pass null here.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = RmvTheme.colors.bg.content,
            content = `lambda$1372125675`,
        )
    }
}
