package de.talnolor.rmv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.miravex.rmv30.design.Grid
import talnolor.RmvThemeContent

/**
 * The theme values the ticket button, the sheet layouts and the base dialog read, taken from the app's theme
 * (com.miravex.rmv30.design.theme.RmvTheme, which RmvThemeContent provides), and the theme itself as a composable
 * wrapper.
 */
object RmvTheme {

    /** Shows [content] in the app's theme ([RmvThemeContent]), as `RmvTheme { ... }`. */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = RmvThemeContent(content)

    /**
     * [secondaryWhiteButtonColor]: the outline of the white secondary button; [surface]: a sheet's background;
     * [raisedHeaderBackground]: a sheet header raised over scrolled content; [footerBackground]: a sheet's footer;
     * [overlay]: the dimmed backdrop behind a dialog.
     */
    class Colors(
        val secondaryWhiteButtonColor: Color,
        val surface: Color,
        val raisedHeaderBackground: Color,
        val footerBackground: Color,
        val overlay: Color,
    )

    val colors: Colors
        @Composable get() = Colors(
            secondaryWhiteButtonColor = com.miravex.rmv30.design.theme.RmvTheme.colors.button.secondaryWhiteBG,
            surface = com.miravex.rmv30.design.theme.RmvTheme.colors.bg.content,
            raisedHeaderBackground = com.miravex.rmv30.design.theme.RmvTheme.colors.bg.header,
            footerBackground = com.miravex.rmv30.design.theme.RmvTheme.colors.bg.content,
            overlay = com.miravex.rmv30.design.theme.RmvTheme.colors.misc.dimmer,
        )

    /** The sizes of the sheets and dialogs, on the design system's grid ([Grid]). */
    data class Dimensions(
        val sheetCornerRadius: Dp = Grid.TWO,
        val scrolledElevation: Dp = Grid.HALF,
        val footerElevation: Dp = Grid.ONE,
        val bottomSheetSize: Dp = Grid.TWO,
        val closeButtonPadding: Dp = Grid.ONE,
        val closeButtonSize: Dp = Grid.SIX,
    )

    val dimensions: Dimensions
        get() = Dimensions()
}
