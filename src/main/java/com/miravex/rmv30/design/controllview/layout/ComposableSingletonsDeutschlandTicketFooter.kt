/*
 * Keeps a composable lambda that shows DeutschlandTicketFooter with a fixed sample issuer number,
 * start date and customer number. A second lambda wraps it in a full-size Surface on the theme's
 * content background.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme

object ComposableSingletonsDeutschlandTicketFooterKt {
    internal val `lambda$831350589`: @Composable () -> Unit = @Composable {
        // No modifier is passed, so the footer keeps whatever default modifier it declares.
        DeutschlandTicketFooter(
            labelWidth = Grid.FOURTEEN,
            ticketId = "36-123.123.1234",
            issuedDate = "12.12.2022",
            subscriptionId = "123456789",
        )
    }

    internal val `lambda$1893921537`: @Composable () -> Unit = @Composable {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = RmvTheme.colors.bg.content,
            content = `lambda$831350589`,
        )
    }
}
