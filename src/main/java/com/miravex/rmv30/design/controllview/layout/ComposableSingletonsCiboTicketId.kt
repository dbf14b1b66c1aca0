/*
 * Keeps a composable lambda that shows CiboTicketId at full width with one sample date and time
 * string. A second lambda places it on a Surface with the theme's content background and no size
 * modifier.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miravex.rmv30.design.theme.RmvTheme

object ComposableSingletonsCiboTicketIdKt {
    internal val `lambda$1669620974`: @Composable () -> Unit = @Composable {
        CiboTicketId(modifier = Modifier.fillMaxWidth(), "26.07.2024 / 09:03 Uhr")
    }

    internal val `lambda$-1858134606`: @Composable () -> Unit = @Composable {
        Surface(
            color = RmvTheme.colors.bg.content,
            content = `lambda$1669620974`,
        )
    }
}
