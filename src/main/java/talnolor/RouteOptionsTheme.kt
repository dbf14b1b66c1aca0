package talnolor

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * The values of the library's planner theme that the ticket planner's error state
 * (RmvTicketPlannerErrorComposables) reads. The members keep the short names that state reads; the library's
 * default dimensions (RmvTheme.kt) list them in this order, so `c` is the 8 dp step and `h` the 32 dp one. The
 * button values (`shapes`, `dimens`, `buttonPrimary*`, `buttonShadow`, `disabledOverlay`, `typography.button`) are
 * the ones RmvButtonPrimaryDefault reads, taken from the app's primary button (RmvButton: Grid.SEVEN high, the
 * button colours and RMV_ButtonPrimaryBold18Px).
 */
object RouteOptionsTheme {

    /**
     * [c]: the space between title and text; [h]: the content's horizontal padding; then a dialog card's outer
     * padding, elevation and inner padding (RmvDialogCard).
     */
    class Dimensions(
        val c: Dp,
        val h: Dp,
        val dialogPaddingHorizontal: Dp,
        val dialogPaddingVertical: Dp,
        val dialogElevation: Dp,
        val dialogContentPadding: Dp,
        val dialogContentPaddingBottom: Dp,
    )

    /** [b]: headlines; [k]: body text; then the primary button's colours; [surface]: a dialog card. */
    class Colors(
        val b: Color,
        val k: Color,
        val buttonPrimaryBackground: Color,
        val buttonPrimaryContent: Color,
        val buttonShadow: Color,
        val disabledOverlay: Color,
        val surface: Color,
    )

    /** [b]: headlines; [f]: body text; [button]: the primary button's label. */
    class Typography(val b: TextStyle, val f: TextStyle, val button: TextStyle)

    /** The button's outline, plain and inverted. */
    class Shapes(val button: Shape, val buttonInverted: Shape)

    /** The button's sizes. */
    class ButtonDimensions(val buttonElevation: Dp, val buttonMinHeight: Dp, val buttonIconSize: Dp, val buttonIconSpacing: Dp)

    val dimensions: Dimensions
        @Composable get() = Dimensions(
            c = Grid.ONE,
            h = Grid.FOUR,
            dialogPaddingHorizontal = Grid.TWO,
            dialogPaddingVertical = Grid.THREE,
            dialogElevation = Grid.ONE,
            dialogContentPadding = Grid.THREE,
            dialogContentPaddingBottom = Grid.FOUR,
        )

    val colors: Colors
        @Composable get() = Colors(
            b = RmvTheme.colors.text.headline,
            k = RmvTheme.colors.text.body,
            buttonPrimaryBackground = RmvTheme.colors.button.primaryBG,
            buttonPrimaryContent = RmvTheme.colors.text.primaryButton,
            buttonShadow = RmvTheme.colors.shadow.default,
            disabledOverlay = RmvTheme.colors.misc.dimmer,
            surface = RmvTheme.colors.bg.modal,
        )

    val typography: Typography
        @Composable get() = Typography(
            b = RmvTheme.typography.RMV_H2Bold18Px,
            f = RmvTheme.typography.RMV_Copy2Reg16Px,
            button = RmvTheme.typography.RMV_ButtonPrimaryBold18Px,
        )

    val shapes: Shapes
        get() = Shapes(button = RoundedCornerShape(Grid.HALF), buttonInverted = RoundedCornerShape(Grid.HALF))

    val dimens: ButtonDimensions
        get() = ButtonDimensions(
            buttonElevation = Grid.QUARTER,
            buttonMinHeight = Grid.SEVEN,
            buttonIconSize = Grid.THREE,
            buttonIconSpacing = Grid.ONE,
        )
}
