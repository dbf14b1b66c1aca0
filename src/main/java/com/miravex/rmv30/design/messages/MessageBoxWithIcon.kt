/*
 * Renders a rounded card row with an optional tinted icon, an optional info text and an optional
 * clickable "more" text. Two public overloads accept either ready strings or string resource ids
 * and both forward to MessageBoxWithIconImpl, which does all layout. Any null content argument
 * leaves that element out of the row entirely. Each click handler also acts as a switch: passing
 * null disables clicking on its element instead of attaching an empty handler.
 */
package com.miravex.rmv30.design.messages

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.R
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * Passes every argument through unchanged; use this overload when the texts are already resolved
 * strings.
 */
@Composable
fun MessageBoxWithIcon(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    onIconClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    infoText: String? = null,
    infoTextAlign: TextAlign = TextAlign.Center,
    infoTextColor: Color = RmvTheme.colors.text.body,
    infoTextStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
    moreText: String? = null,
    moreTextAlign: TextAlign = TextAlign.Center,
    moreTextColor: Color = RmvTheme.colors.text.body,
    moreTextStyle: TextStyle = RmvTheme.typography.RMV_H2Bold16Px,
    moreTextStyleDecoration: TextDecoration = TextDecoration.Underline,
    onMoreClick: (() -> Unit)? = null,
) = MessageBoxWithIconImpl(
    modifier = modifier,
    icon = icon,
    onIconClick = onIconClick,
    contentDescription = contentDescription,
    infoText = infoText,
    infoTextAlign = infoTextAlign,
    infoTextColor = infoTextColor,
    infoTextStyle = infoTextStyle,
    moreText = moreText,
    moreTextAlign = moreTextAlign,
    moreTextColor = moreTextColor,
    moreTextStyle = moreTextStyle,
    moreTextStyleDecoration = moreTextStyleDecoration,
    onMoreClick = onMoreClick,
)

/**
 * Resolves each non-null string resource id with stringResource during composition, so a null id
 * stays null and hides the matching element. The icon id is forwarded as is.
 */
@Composable
fun MessageBoxWithIcon(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    onIconClick: (() -> Unit)? = null,
    @StringRes contentDescription: Int? = null,
    @StringRes infoText: Int? = null,
    infoTextAlign: TextAlign = TextAlign.Center,
    infoTextColor: Color = RmvTheme.colors.text.body,
    infoTextStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
    @StringRes moreText: Int? = null,
    moreTextColor: Color = RmvTheme.colors.text.body,
    moreTextAlign: TextAlign = TextAlign.Center,
    moreTextStyle: TextStyle = RmvTheme.typography.RMV_H2Bold16Px,
    moreTextStyleDecoration: TextDecoration = TextDecoration.Underline,
    onMoreClick: (() -> Unit)? = null,
) = MessageBoxWithIconImpl(
    modifier = modifier,
    icon = icon,
    onIconClick = onIconClick,
    contentDescription = contentDescription?.let { stringResource(id = contentDescription) },
    infoText = infoText?.let { stringResource(id = infoText) },
    infoTextAlign = infoTextAlign,
    infoTextColor = infoTextColor,
    infoTextStyle = infoTextStyle,
    moreText = moreText?.let { stringResource(id = moreText) },
    moreTextAlign = moreTextAlign,
    moreTextColor = moreTextColor,
    moreTextStyle = moreTextStyle,
    moreTextStyleDecoration = moreTextStyleDecoration,
    onMoreClick = onMoreClick,
)

/**
 * Takes already resolved strings; style arguments have no defaults here, so callers must supply
 * them all, as both overloads do.
 */
@Composable
fun MessageBoxWithIconImpl(
    modifier: Modifier,
    @DrawableRes icon: Int? = null,
    onIconClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    infoText: String? = null,
    infoTextAlign: TextAlign,
    infoTextColor: Color,
    infoTextStyle: TextStyle,
    moreText: String? = null,
    moreTextAlign: TextAlign,
    moreTextColor: Color,
    moreTextStyle: TextStyle,
    moreTextStyleDecoration: TextDecoration,
    onMoreClick: (() -> Unit)? = null,
) {
    // Background comes before padding so the card colour and rounded shape cover the padded area
    // and the content is inset inside it; swapping them would leave the padding outside the card.
    Row(
        modifier = modifier
            .background(
                color = RmvTheme.colors.bg.card,
                shape = RmvRoundedCornerShape.sixTeen,
            )
            .padding(
                horizontal = Grid.TWO_HALF,
                vertical = Grid.ONE.plus(Grid.QUARTER),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon is drawn only when a drawable id is given, so a contentDescription without an
        // icon has no effect.
        icon?.let {
            // Padding is applied before clickable, so the touch area is the image itself and
            // excludes the end gap. The tint replaces the drawable's own colours with the theme's
            // secondary icon colour.
            Image(
                painter = painterResource(id = icon),
                contentDescription = contentDescription,
                modifier = Modifier
                    .padding(end = Grid.ONE_HALF)
                    .clickable(
                        enabled = onIconClick != null,
                        onClick = {
                            onIconClick?.invoke()
                        },
                    ),
                colorFilter = ColorFilter.tint(color = RmvTheme.colors.icon.secondary),
            )
        }

        // Both texts use weight(1f), so they share the width left after the icon. For example,
        // with 300dp remaining they get 150dp each. If only one text is present, it takes all
        // 300dp.
        infoText?.let {
            Text(
                text = infoText,
                modifier = Modifier.weight(1f),
                color = infoTextColor,
                textAlign = infoTextAlign,
                style = infoTextStyle,
            )
        }

        // Underlined by default; clicks are enabled only when onMoreClick is non-null, so the text
        // can be shown as a plain label by omitting the handler.
        moreText?.let {
            Text(
                text = moreText,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        enabled = onMoreClick != null,
                        onClick = {
                            onMoreClick?.invoke()
                        },
                    ),
                color = moreTextColor,
                textDecoration = moreTextStyleDecoration,
                textAlign = moreTextAlign,
                style = moreTextStyle,
            )
        }
    }
}

/**
 * ThemeProvider supplies the isDarkTheme values, so the preview renders once per theme. Its string
 * literals select the String overload, and the non-null handlers make both the icon and the more
 * text clickable.
 */
@Preview
@Composable
fun PreviewMessageBoxWithIcon(@PreviewParameter(ThemeProvider::class) isDarkTheme: Boolean) {
    RmvTheme(isDarkTheme) {
        MessageBoxWithIcon(
            contentDescription = "contentDescription",
            infoText = "infoText",
            moreText = "moreText",
            icon = R.drawable.ic_info,
            onMoreClick = {},
            onIconClick = {},
        )
    }
}
