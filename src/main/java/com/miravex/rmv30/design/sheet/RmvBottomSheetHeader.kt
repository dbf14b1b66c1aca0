/*
 * Draws the header row of a bottom sheet: an optional leading icon, a title from a string
 * resource, a flexible spacer and an optional clickable trailing icon. The caller's modifier comes
 * first, and the row then adds full width and fixed grid padding inside it. Any padding the caller
 * passes therefore stacks outside the row's own padding. A preview renders the header in the light
 * theme.
 */
package com.miravex.rmv30.design.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R

/**
 * Default colors and text style are read from the theme's composition locals where the header is
 * called. A null icon id leaves that icon out. A null tint falls back to Color.Unspecified, so the
 * icon is drawn in its own colors without tinting.
 */
@Composable
fun RmvBottomSheetHeader(
    modifier: Modifier,
    leadingIcon: Int? = R.drawable.ic_communication_chat,
    leadingIconTint: Color? = LocalColorSystem.current.icon.tertiary,
    headerText: Int,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    trailingIcon: Int? = R.drawable.ic_chevron_down_big,
    textStyle: TextStyle = LocalTypography.current.RMV_H2Bold20Px,
    textColor: Color = LocalColorSystem.current.text.headline,
    trailingIconTint: Color? = LocalColorSystem.current.icon.primary,
    onTrailingIconClick: () -> Unit = {},
    softWrap: Boolean = true
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = Grid.FOUR,
                top = Grid.THREE,
                end = Grid.TWO_HALF,
                bottom = Grid.THREE
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no leading icon, its Grid.TWO end padding goes too, so the title starts right at
        // the row's start padding.
        if (leadingIcon != null) {
            Icon(
                modifier = Modifier.padding(end = Grid.TWO),
                painter = painterResource(id = leadingIcon),
                tint = leadingIconTint ?: Color.Unspecified,
                contentDescription = null
            )
        }
        // headerText is a resource id, not a string. With the default maxLines of 1 and Ellipsis,
        // a long title is cut to one line ending in an ellipsis.
        Text(
            modifier = Modifier,
            text = stringResource(headerText),
            color = textColor,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            style = textStyle
        )
        // The weight of 1f gives the spacer all width left over by the other children, which
        // pushes the trailing icon to the end edge.
        Spacer(modifier = Modifier.weight(weight = 1f))
        if (trailingIcon != null) {
            // Only the icon's own bounds respond to taps. With the default callback, a tap does
            // nothing.
            Icon(
                modifier = Modifier.Companion
                    .alignByBaseline()
                    .clickable(
                        role = Role.Button, onClick = { onTrailingIconClick() }
                    ),
                painter = painterResource(id = trailingIcon),
                tint = trailingIconTint ?: Color.Unspecified,
                contentDescription = null
            )
        }
    }
}

@Preview
@Composable
fun PreviewBottomSheetHeader(
    modifier: Modifier = Modifier
) {
    RmvTheme(showDarkTheme = false) {
        // Here the caller's padding(Grid.FOUR) adds to the row's own padding, so the start inset
        // is Grid.FOUR plus Grid.FOUR.
        RmvBottomSheetHeader(
            modifier = Modifier
                .background(color = LocalColorSystem.current.bg.content)
                .padding(Grid.FOUR)
                .height(Grid.ELEVEN),
            headerText = R.string.add_book_title,
            trailingIcon = R.drawable.ic_chevron_down_big,
            textStyle = LocalTypography.current.RMV_H1Bold24Px,
            onTrailingIconClick = {}
        )
    }
}
