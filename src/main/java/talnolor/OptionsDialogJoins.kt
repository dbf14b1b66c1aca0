package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.miravex.rmv30.design.Grid

/*
 * What the route list's menu (OptionsDialogContent in OptionsDialogKt, shown by RmvRouteOptionsDialog) calls, read
 * from the app's theme (com.miravex.rmv30.design.theme.RmvTheme, which the dialog's RmvThemeContent provides).
 */

/** The library theme's values the menu reads. */
object RmvTheme {

    /**
     * [highlight]: text that marks something as switched on (an active filter); [background]: the content background
     * a fading text fades into.
     */
    class Colors(val highlight: Color, val background: Color)

    val colors: Colors
        @Composable get() = Colors(
            highlight = com.miravex.rmv30.design.theme.RmvTheme.colors.text.activeGreen,
            background = com.miravex.rmv30.design.theme.RmvTheme.colors.bg.content,
        )
}

/**
 * A text link with an icon: [title] and, below it, [subtitle] (in [subtitleColor]); the row is laid out by
 * [arrangement]. A disabled link takes no clicks and is drawn at 40 % opacity.
 */
@Composable
fun RmvButtonTextLink(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    painter: Painter,
    title: String,
    subtitle: String?,
    arrangement: Arrangement.Horizontal,
    enabled: Boolean = true,
    subtitleColor: Color = com.miravex.rmv30.design.theme.RmvTheme.colors.text.subline,
) {
    val alpha = if (enabled) 1f else 0.4f
    val textColor = com.miravex.rmv30.design.theme.RmvTheme.colors.text.linkDefault
    val typography = com.miravex.rmv30.design.theme.RmvTheme.typography
    Row(
        modifier = modifier
            .clickable(enabled = enabled, onClick = onClick)
            .heightIn(min = Grid.SEVEN)
            .padding(horizontal = Grid.TWO),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painter, contentDescription = null, modifier = Modifier.size(Grid.THREE), tint = textColor.copy(alpha = alpha))
        Spacer(Modifier.width(Grid.ONE))
        Column {
            Text(text = title, color = textColor.copy(alpha = alpha), style = typography.RMV_Copy2Bold16Px)
            if (subtitle != null) {
                Text(text = subtitle, color = subtitleColor.copy(alpha = alpha), style = typography.RMV_Smalltext1Reg14Px)
            }
        }
    }
}

/** [RmvButtonTextLink] under the parameter names the connection's options menu (RmvConnectionOptionsDialog) uses. */
@Composable
fun RmvButtonTextLink(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    iconName: Painter,
    text: String,
    subText: String? = null,
    arrangement: Arrangement.Horizontal,
    enabled: Boolean = true,
) = RmvButtonTextLink(
    modifier = modifier,
    onClick = onClick,
    painter = iconName,
    title = text,
    subtitle = subText,
    arrangement = arrangement,
    enabled = enabled,
)
