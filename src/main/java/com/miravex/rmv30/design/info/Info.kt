/*
 * Draws a full-width message box with an icon and text in a row, optionally followed by an
 * underlined link in that row or by a full-width secondary button beneath it. The colour arguments
 * set the box's frame, and an outline takes precedence over a background fill. The InfoConfig
 * variant decides both the row padding and which extra control appears. Clicks are not handled
 * here; they go to the callbacks carried by the config. The preview wraps a link variant in
 * RmvTheme so the theme-reading defaults can resolve.
 */
package com.miravex.rmv30.design.info

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.R
import com.miravex.rmv30.design.compond.button.RmvButton
import com.miravex.rmv30.design.compond.button.RmvButtonConfig
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun Info(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    iconTint: Color? = null,
    text: String,
    config: InfoConfig = InfoConfig.Default,
    backgroundColor: Color? = null,
    outlineColor: Color? = null,
    textStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
    textColor: Color = RmvTheme.colors.text.body,
) {

    // If both outlineColor and backgroundColor are given, only the border is drawn and the
    // background is ignored. With neither, the box has no frame. The two frames use different
    // corner shapes.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (outlineColor != null) {
                    Modifier.border(
                        width = Border.default,
                        color = outlineColor,
                        shape = RoundedCornerShape(Grid.ONE),
                    )
                } else if (backgroundColor != null) {
                    Modifier.background(
                        color = backgroundColor,
                        shape = RmvRoundedCornerShape.eight,
                    )
                } else Modifier
            ),
    ) {
        Row(
            modifier = Modifier.then(
                if (config is InfoConfig.Default) {
                    Modifier
                } else {
                    Modifier.padding(horizontal = Grid.TWO_HALF, vertical = Grid.ONE)
                },
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = "Info Icon",
                modifier = Modifier.size(Grid.THREE),
                tint = iconTint ?: Color.Unspecified,
            )

            Spacer(modifier = Modifier.width(Grid.ONE))

            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = textColor,
                style = textStyle,
            )

            // The smart cast to WithLink gives access to linkText and onActionClick in this block.
            if (config is InfoConfig.WithLink) {
                Spacer(modifier = Modifier.width(Grid.ONE))

                // The theme's bold link style is merged with a SpanStyle carrying the link colour
                // and an underline. Fields set in that SpanStyle override the matching fields of
                // the base style.
                val linkStyle = RmvTheme.typography.RMV_Smalltext1BoldLink14Px.toSpanStyle()
                val linkColor = RmvTheme.colors.text.linkDefault

                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = linkStyle.merge(
                                SpanStyle(
                                    color = linkColor,
                                    textDecoration = TextDecoration.Underline,
                                ),
                            ),
                        ) {
                            append(config.linkText)
                        }
                    },
                    modifier = Modifier.clickable(
                        onClick = remember(config) { { config.onActionClick() } },
                    ),
                )
            }
        }

        // The button is placed in the Column below the row rather than beside the text. It uses
        // the same insets as the padded row, so their edges line up.
        if (config is InfoConfig.WithActionButton) {
            Spacer(modifier = Modifier.height(Grid.ONE))
            // The button's click goes straight to config.onButtonClick, with no wrapping or
            // remembering.
            RmvButton(
                modifier = Modifier.fillMaxWidth().padding(
                    horizontal = Grid.TWO_HALF,
                    vertical = Grid.ONE,
                ),
                config = RmvButtonConfig.Secondary.Blue(
                    label = config.buttonText,
                ),
                leadingIconId = 17301601,
                onClick = config.onButtonClick,
            )
        }
    }
}

@Preview
@Composable
fun PreviewInfo(
    @PreviewParameter(provider = ThemeProvider::class) isDarkTheme: Boolean,
) {
    // Info must run inside RmvTheme because its default textStyle and textColor are read from
    // RmvTheme. ThemeProvider supplies isDarkTheme, so the preview renders once per theme.
    RmvTheme(isDarkTheme) {
        Info(
            icon = R.drawable.fcf_list,
            text = "This is an information message",
            config = InfoConfig.WithLink(
                linkText = "Learn More",
                onActionClick = {},
            ),
            outlineColor = RmvTheme.colors.misc.cardBorder,
            iconTint = RmvTheme.colors.icon.primary,
            textColor = RmvTheme.colors.text.body,
            textStyle = RmvTheme.typography.RMV_Smalltext1Bold14Px,
        )
    }
}
