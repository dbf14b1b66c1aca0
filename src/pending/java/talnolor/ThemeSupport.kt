/*
 * Supplies the app's Compose theme. TalnolorTheme reads its colors from Android color resources
 * and publishes them, with dimensions and typography, through composition locals that descendant
 * composables read. The three provider classes are the default factories for those locals, so
 * reads outside a TalnolorTheme still return a value instead of failing. The typography's
 * textStyle is also put into TextComposable.localTextStyle, so text composables pick it up without
 * reading the typography local.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.themeadapter.material.MdcTheme
import de.talnolor.android.R

object ThemeSupport {
    /**
     * Without a TalnolorTheme ancestor, reading these locals yields the provider defaults, so colors
     * come out as Color.Unspecified.
     */
    val colors = compositionLocalOf(defaultFactory = ColorsProvider())
    val dimensions = compositionLocalOf(defaultFactory = DimensionsProvider())
    val typography = compositionLocalOf(defaultFactory = TypographyProvider())

    /**
     * The parameters default to the locals' current values. A nested TalnolorTheme called without
     * arguments therefore keeps the outer theme's dimensions and typography, while its colors are
     * always read again from resources.
     */
    @Composable
    fun TalnolorTheme(
        dimensions: Dimensions = this.dimensions.current,
        typography: Typography = this.typography.current,
        content: @Composable () -> Unit
    ) {
        // The colors are looked up from resources each time this function composes, so the palette
        // follows whatever resource qualifiers the current context resolves.
        val colorPalette = TalnolorColors(
            primary = colorResource(R.color.haf_primarycolor_text),
            primaryDark = colorResource(R.color.haf_primary_dark),
            onPrimary = colorResource(R.color.haf_text_dark),
            accentIcon = colorResource(R.color.haf_actionbar_background),
            backgroundContent = colorResource(R.color.haf_background_content),
            backgroundWindow = colorResource(R.color.haf_background_window),
            overlay = colorResource(R.color.haf_dark_overlay),
        )

        // The custom locals are provided inside MdcTheme's content, so everything in content sees
        // both the Material theme MdcTheme derives from the host context and the Talnolor locals.
        MdcTheme(
            content = {
                CompositionLocalProvider(
                    colors provides colorPalette,
                    ThemeSupport.dimensions provides dimensions,
                    ThemeSupport.typography provides typography,
                    TextComposable.localTextStyle provides typography.textStyle,
                    content = content
                )
            }
        )
    }

    // Fallback colors used when no TalnolorTheme is present in the composition
    class ColorsProvider : Function0<TalnolorColors> {
        override fun invoke(): TalnolorColors = TalnolorColors(
            primary = Color.Unspecified,
            primaryDark = Color.Unspecified,
            onPrimary = Color.Unspecified,
            accentIcon = Color.Unspecified,
            backgroundContent = Color.Unspecified,
            backgroundWindow = Color.Unspecified,
            overlay = Color.Unspecified,
        )
    }

    class DimensionsProvider : Function0<Dimensions> {
        override fun invoke(): Dimensions {
            // Used only when no TalnolorTheme provides dimensions; iconSize shares the 40 dp value of
            // space40.
            return Dimensions(
                space2 = 2.0.dp,
                space4 = 4.0.dp,
                space6 = 6.0.dp,
                space8 = 8.0.dp,
                space12 = 12.0.dp,
                space16 = 16.0.dp,
                space20 = 20.0.dp,
                space24 = 24.0.dp,
                space32 = 32.0.dp,
                space40 = 40.0.dp,
                iconSize = 40.0.dp
            )
        }
    }

    class TypographyProvider : Function0<Typography> {
        override fun invoke(): Typography {
            // Built with Typography's own default arguments, so the fallback text style is
            // whatever those defaults give.
            return Typography()
        }

    }
}
