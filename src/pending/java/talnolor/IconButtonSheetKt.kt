/*
 * Draws an icon button inside RmvButton as a fixed-size box with a centred icon. The selected flag
 * chooses between a themed fill with a shadow and a 2 dp outline, and between two icon tints.
 * Click, enabled state and interaction source go straight to RmvButton, and every size, shape and
 * colour comes from RmvTheme.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * The default interactionSource is remembered, so the same source is kept across recompositions
 * unless the caller supplies one.
 */
@Composable
fun RmvIconButtonSheet(
    onClick: () -> Unit,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    RmvButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource
    ) {
        // Selected buttons get a filled, shadowed background; others only an outline.
        val bgModifier = when {
            selected -> Modifier
                .background(RmvTheme.colors.iconButtonSelectedBackground, RmvTheme.shapes.iconButton)
                .shadow(
                    elevation = RmvTheme.dimensions.iconButtonElevation,
                    shape = RmvTheme.shapes.iconButton,
                    ambientColor = RmvTheme.colors.iconButtonSelectedShadow,
                    spotColor = RmvTheme.colors.iconButtonSelectedShadow
                )
            else -> Modifier.border(2.dp, RmvTheme.colors.iconButtonBorder, RmvTheme.shapes.iconButton)
        }

        // bgModifier comes before size, so the fill, shadow or outline is drawn around the
        // iconButtonSize box.
        Box(modifier = Modifier
            .then(bgModifier)
            .size(RmvTheme.dimensions.iconButtonSize)) {
            // The icon has its own size and is centred, so the gap on each side is half the
            // difference, e.g. a 48 dp box and a 24 dp icon leave 12 dp.
            Icon(
                painter = icon,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(RmvTheme.dimensions.iconButtonIconSize)
                    .align(Alignment.Center),
                tint = when {
                    // The tint follows the same selected flag as the background, so the fill and
                    // the icon colour switch together.
                    selected -> RmvTheme.colors.iconButtonSelectedIcon
                    else -> RmvTheme.colors.iconButtonIcon
                }
            )
        }
    }
}
