/*
 * Keeps a composable lambda that shows TicketFooter with only a spacing value. A second lambda
 * puts it on a full-size Surface using the theme's content background color.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme

object ComposableSingletonsTicketFooterKt {
    internal val `lambda$1217153313`: @Composable () -> Unit = @Composable {
        TicketFooter(
            labelWidth = Grid.FOURTEEN,
        )
    }

    internal val `lambda$888471525`: @Composable () -> Unit = @Composable {
        // Uses the lambda declared above as content, so that lambda must stay first for it to be
        // initialized before this one.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = RmvTheme.colors.bg.content,
            content = `lambda$1217153313`,
        )
    }
}
