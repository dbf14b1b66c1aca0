/*
 * A small rounded tag: an icon followed by a one-line label on a coloured background.
 */
package com.miravex.rmv30.design.tag

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun Tag(
    @DrawableRes icon: Int,
    label: String,
    labelColor: Color,
    backgroundColor: Color,
) {
    // Background comes before padding in the chain, so the colour and rounded shape also fill the
    // padded area around the icon and label.
    Row(
        modifier = Modifier
            .background(color = backgroundColor, shape = RmvRoundedCornerShape.Eight)
            .padding(horizontal = Grid.ONE, vertical = Grid.HALF),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative icon with no content description, tinted with labelColor so that it matches
        // the text, at Grid.TWO square.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(Grid.TWO),
            tint = labelColor,
        )
        // A half-grid gap separates the icon from the label.
        Spacer(Modifier.width(Grid.HALF))
        // With maxLines = 1, a long label stays on one line instead of growing the tag's height.
        Text(
            text = label,
            color = labelColor,
            style = RmvTheme.typography.RMV_Smalltext2Bold12Px,
            maxLines = 1,
        )
    }
}
