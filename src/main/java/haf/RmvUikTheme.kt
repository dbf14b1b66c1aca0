/*
 * Builds the UI kit's theme values in composable functions: shapes and sizes come from fixed
 * design-system constants, while colours and text styles are read from the RmvTheme in effect.
 * Each call returns a new holder object, so callers read the current values at composition rather
 * than keeping them.
 */
package haf

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * The values of the library's UI kit theme, read from the app's theme: shapes, sizes, colors and
 * text styles of cards and list items.
 */
object RmvUikTheme {

    /**
     * Cards use the rounded-corner shape that RmvRoundedCornerShape names Eight.
     */
    class Shapes(val cardShape: Shape)

    class Sizes(
        val minItemHeight: Dp,
        val horizontalPadding: Dp,
        val verticalPadding: Dp,
        val itemSpacing: Dp,
        val smallSpacing: Dp,
        val iconSize: Dp,
    )

    class Colors(val textOnAccent: Color, val iconOnAccent: Color)

    class Typography(val labelStyle: TextStyle, val titleStyle: TextStyle)

    @Composable
    fun shapes(): Shapes = Shapes(cardShape = RmvRoundedCornerShape.Eight)

    /**
     * Every size is a step of the design system's Grid, so spacing stays on that grid.
     */
    @Composable
    fun sizes(): Sizes = Sizes(
        minItemHeight = Grid.SEVEN,
        horizontalPadding = Grid.TWO,
        verticalPadding = Grid.ONE,
        itemSpacing = Grid.ONE_HALF,
        smallSpacing = Grid.HALF,
        iconSize = Grid.THREE,
    )

    /**
     * Text and icons on accent surfaces take the theme's primary-button colours.
     */
    @Composable
    fun colors(): Colors = Colors(
        textOnAccent = RmvTheme.colors.text.primaryButton,
        iconOnAccent = RmvTheme.colors.icon.primaryButton,
    )

    /**
     * Labels use the 14px regular small-text style and titles the 16px bold copy style.
     */
    @Composable
    fun typography(): Typography = Typography(
        labelStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
        titleStyle = RmvTheme.typography.RMV_Copy2Bold16Px,
    )
}
