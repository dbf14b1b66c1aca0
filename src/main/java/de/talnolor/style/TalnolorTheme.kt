package de.talnolor.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * The theme values the library's events overview reads, taken from the app's theme ([RmvTheme]) and its grid.
 */
object TalnolorTheme {

    /** [text]: text and icons; [background]: content; [headerBackground]: the list header; [scrim]: behind a menu. */
    class Colors(val text: Color, val background: Color, val headerBackground: Color, val scrim: Color)

    class Dimensions(val minItemHeight: Dp, val paddingSmall: Dp, val paddingMedium: Dp)

    class Typography(val headline: TextStyle)

    val colors: Colors
        @Composable get() = Colors(
            text = RmvTheme.colors.text.headline,
            background = RmvTheme.colors.bg.content,
            headerBackground = RmvTheme.colors.bg.header,
            scrim = RmvTheme.colors.misc.dimmer,
        )

    val dimensions: Dimensions
        get() = Dimensions(minItemHeight = Grid.SEVEN, paddingSmall = Grid.ONE, paddingMedium = Grid.TWO)

    val typography: Typography
        @Composable get() = Typography(headline = RmvTheme.typography.RMV_Copy2Bold16Px)
}
