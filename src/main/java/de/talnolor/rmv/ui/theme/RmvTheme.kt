package de.talnolor.rmv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import talnolor.RmvThemeContent

/**
 * The theme values the ticket button reads, taken from the app's theme (com.miravex.rmv30.design.theme.RmvTheme,
 * which RmvThemeContent provides), and the theme itself as a composable wrapper.
 */
object RmvTheme {

    /** Shows [content] in the app's theme ([RmvThemeContent]), as `RmvTheme { ... }`. */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = RmvThemeContent(content)

    /** [secondaryWhiteButtonColor]: the outline of the white secondary button. */
    class Colors(val secondaryWhiteButtonColor: Color)

    val colors: Colors
        @Composable get() = Colors(
            secondaryWhiteButtonColor = com.miravex.rmv30.design.theme.RmvTheme.colors.button.secondaryWhiteBG
        )
}
