/*
 * Draws a text-style link as a Material Button with a transparent background, an icon and a bold
 * label, in the theme's link color. A TextLinkState drives it: Enabled supplies the click handler
 * and enables the button, while Disabled turns it off and dims the icon and label to 30% alpha. A
 * preview renders both states under each theme from ThemeProvider.
 */
package com.miravex.rmv30.design.textlink

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.textlink.TextLinkState.Disabled
import com.miravex.rmv30.design.textlink.TextLinkState.Enabled
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R

/**
 * The width wraps to the content and stays aligned to the start. The height is fixed at
 * Grid.SEVEN, with Grid.ONE horizontal padding.
 */
@Composable
fun TextLink(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int,
    state: TextLinkState
) = Button(
    modifier = modifier
        .height(Grid.SEVEN)
        .padding(horizontal = Grid.ONE)
        .wrapContentWidth(Alignment.Start),
    onClick = when(state) {
        is Enabled -> state.onClick
        // Button always needs an onClick, so Disabled passes an empty lambda. Since enabled is
        // false in this case, the lambda is never invoked.
        Disabled -> { {} }
    },
    enabled = state is Enabled,
    colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        contentColor = RmvTheme.colors.text.linkDefault,
        disabledBackgroundColor = Color.Transparent,
        disabledContentColor = RmvTheme.colors.text.linkDefault.copy(.3f)
    )
) {
    // The Button content is itself a row, so the Text below comes after this inner Row.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(icon),
            contentDescription = text,
            modifier = Modifier.size(Grid.THREE),
            tint =
            when(state) {
                is Enabled -> RmvTheme.colors.text.linkDefault
                // The tint is set explicitly because it overrides the button's content color. It
                // copies the disabledContentColor rule of linkDefault at 0.3 alpha.
                Disabled -> RmvTheme.colors.text.linkDefault.copy(.3f)
            }
        )
        Spacer(modifier = Modifier.width(Grid.ONE))
    }

    // The label takes its color from the button's enabled or disabled content color.
    Text(
        text = text,
        style = RmvTheme.typography.RMV_Copy2Bold16Px
    )
}

@Preview
@Composable
fun PreviewTextLink(
    @PreviewParameter(ThemeProvider::class) isDarkTheme: Boolean
) = RmvTheme(isDarkTheme) {
    // The Surface fills the whole preview, so the vertical scroll lets content taller than the
    // preview still be reached.
    val scrollState = rememberScrollState()

    Surface(
        modifier = Modifier
            .background(Color.Black)
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        Column(
            modifier = Modifier
                .padding(Grid.TWO),
            verticalArrangement = Arrangement.spacedBy(Grid.TWO),
            horizontalAlignment = Alignment.Start
        ) {
            // Both links use the same icon and text and differ only in state, so the enabled and
            // disabled looks can be compared side by side.
            TextLink(
                icon = R.drawable.ic_communication_chat,
                text = "Text Link",
                state = Enabled { }
            )

            TextLink(
                icon = R.drawable.ic_communication_chat,
                text = "Text Link",
                state = Disabled
            )
        }
    }
}
