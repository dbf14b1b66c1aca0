package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * The values of the library's planner theme that the ticket planner's error state
 * (RmvTicketPlannerErrorComposables) reads, declared nowhere in the first commit and read here from the app's theme
 * ([RmvTheme], which RmvThemeContent provides). The members keep the short names that state reads; the library's
 * default dimensions (RmvTheme.kt) list them in this order, so `c` is the 8 dp step and `h` the 32 dp one.
 */
object RouteOptionsTheme {

    /** [c]: the space between title and text; [h]: the content's horizontal padding. */
    class Dimensions(val c: Dp, val h: Dp)

    /** [b]: headlines; [k]: body text. */
    class Colors(val b: Color, val k: Color)

    /** [b]: headlines; [f]: body text. */
    class Typography(val b: TextStyle, val f: TextStyle)

    val dimensions: Dimensions
        @Composable get() = Dimensions(c = Grid.ONE, h = Grid.FOUR)

    val colors: Colors
        @Composable get() = Colors(b = RmvTheme.colors.text.headline, k = RmvTheme.colors.text.body)

    val typography: Typography
        @Composable get() = Typography(b = RmvTheme.typography.RMV_H2Bold18Px, f = RmvTheme.typography.RMV_Copy2Reg16Px)
}
