/*
 * Builds a Material theme by hand: it takes colors, typography and shapes, which default to the
 * ones already in scope, and derives a ripple and text-selection colors from them. It then
 * publishes all of these through composition locals before running the content. The suppression
 * lets the file reach Material members it could not otherwise call, such as updateColorsFrom and
 * PlatformMaterialTheme. Content sees body1 as its default text style and runs inside the platform
 * theme wrapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION", "DEPRECATION_ERROR")

package talnolor

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.Colors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalShapes
import androidx.compose.material.LocalTypography
import androidx.compose.material.MaterialTheme as CurrentTheme
import androidx.compose.material.PlatformMaterialTheme as PlatformTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.rememberTextSelectionColors
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material.updateColorsFrom
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

@Composable
public fun AppTheme(
    colors: Colors = CurrentTheme.colors,
    typography: Typography = CurrentTheme.typography,
    shapes: Shapes = CurrentTheme.shapes,
    content: @Composable () -> Unit
) {
    // The Colors object is created once and then updated in place on every recomposition, so
    // LocalColors keeps one instance while its values follow the colors argument.
    val rememberedColors: Colors = remember { colors.copy() };
    rememberedColors.updateColorsFrom(colors)

    val rippleIndication = rememberRipple()

    // Selection colors come from the remembered colors, so they track its updated values.
    val internalColorsProvider = rememberTextSelectionColors(rememberedColors)

    val colorsProvider = LocalColors provides rememberedColors

    // Content under the theme starts at full-emphasis alpha.
    val indicationProvider = LocalContentAlpha provides ContentAlpha.high

    val rippleIndicationProvider = LocalIndication provides rippleIndication

    val contentColorProvider = LocalRippleTheme provides DefaultRippleTheme

    val shapesProvider = LocalShapes provides shapes

    val internalColorsProviderProvider = LocalTextSelectionColors provides internalColorsProvider

    val typographyProvider = LocalTypography provides typography

    // All seven values apply together, so content reading these locals gets them instead of outer
    // values.
    CompositionLocalProvider(
        colorsProvider,
        indicationProvider,
        rippleIndicationProvider,
        contentColorProvider,
        shapesProvider,
        internalColorsProviderProvider,
        typographyProvider
    ) {
        ProvideTextStyle(typography.body1) {
            PlatformTheme(content)
        }
    }

}
