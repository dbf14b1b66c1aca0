/*
 * Sets a ComposeView's disposal strategy and wraps its content in RmvTheme, overriding the dark or
 * light choice only when asked.
 */
package com.miravex.rmv30.common.android.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.miravex.rmv30.design.theme.RmvTheme

fun ComposeView.create(
    forceDarkTheme: Boolean? = null,
    compositionStrategy: ViewCompositionStrategy =
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    content: @Composable () -> Unit,
) {
    setViewCompositionStrategy(compositionStrategy)
    setContent {
        // A null flag calls RmvTheme without darkTheme, so its default applies; true or false
        // forces that mode.
        forceDarkTheme?.let {
            RmvTheme(showDarkTheme = it) {
                content()
            }
        } ?: run {
            RmvTheme {
                content()
            }
        }
    }
}
