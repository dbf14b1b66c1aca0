package talnolor

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import de.talnolor.rmv.ui.theme.RmvTheme

/**
 * @param onClick Called when this button is clicked
 * @param modifier Modifier
 * @param icon painter of the icon, can be left empty. In that case, no icon and no spacing are shown in front of the text
 * @param iconColor tint of the icon
 *
 * @param text displayed text
 * @param textColor color of the text
 *
 * @param secondaryText additional text to be shown below the text
 * @param secondaryTextColor color of the second text
 *
 * @param alignment horizontal arrangement of the icon and the texts inside the button
 * @param enabled see RmvButton
 * @param interactionSource see [RmvButton]
 */
@Composable
public fun RmvButtonTextLink(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    iconColor: Color = RmvTheme.colors.primary,
    text: String? = null,
    textColor: Color = RmvTheme.colors.secondary,
    secondaryText: String? = null,
    secondaryTextColor: Color = RmvTheme.colors.secondary,
    alignment: Arrangement.Horizontal = Arrangement.Start,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // A disabled button keeps its colors but drops them to 40 % alpha; the shadowing makes every
    // later use pick up the dimmed value.
    @Suppress("NAME_SHADOWING")
    val iconColor = if (enabled) iconColor else iconColor.copy(alpha = 0.4f)

    @Suppress("NAME_SHADOWING")
    val textColor = if (enabled) textColor else textColor.copy(alpha = 0.4f)

    @Suppress("NAME_SHADOWING")
    val secondaryTextColor = if (enabled) secondaryTextColor else secondaryTextColor.copy(alpha = 0.4f)

    RmvButton(
        onClick = onClick,
        interactionSource = interactionSource,
        modifier = modifier,
        enabled = enabled,
    ) {
        // Size and padding come from RouteOptionsTheme, while the default colors come from
        // RmvTheme.
        val dimensions = RouteOptionsTheme.dimensions
        // The row fills the button's width so that the alignment parameter has room to place the
        // icon and texts.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = dimensions.horizontal)
                .padding(horizontal = dimensions.vertical),
            horizontalArrangement = alignment,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without an icon, neither the icon nor the spacer is added, so the text starts at the
            // row's padding.
            if (icon != null) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(dimensions.iconEnd),
                    tint = iconColor
                )

                Spacer(Modifier.width(dimensions.spacing))
            }

            Column {
                // A null text is shown as an empty string, so the title line is always laid out
                // even when it is blank.
                Text(
                    text = text ?: "",
                    color = textColor,
                    style = RouteOptionsTheme.typography.titleStyle
                )

                // The secondary line is only added when secondaryText is non-null; an empty string
                // still adds an empty line.
                if (secondaryText != null) {
                    Text(
                        text = secondaryText,
                        color = secondaryTextColor,
                        style = RouteOptionsTheme.typography.subtitleStyle
                    )
                }
            }
        }
    }
}
