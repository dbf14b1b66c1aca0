/*
 * Draws a top app bar with a centered single title and a close button at its trailing edge, taking
 * colors, text style, icon and height from AppBarDefaults.closeBarDefaults. The caller supplies
 * the title, the close click handler and an optional description for the close icon. A preview
 * renders the bar once for each theme flag that ThemeProvider supplies.
 */
package com.miravex.rmv30.design.appbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun CloseableAppBar(
    modifier: Modifier = Modifier,
    title: String,
    onCloseClick: () -> Unit,
    onCloseDescription: String = "",
) {
    // Read once so the title, icon, background and height all use the same set of defaults.
    val closeBarDefaults = AppBarDefaults.closeBarDefaults
    // Elevation is zero, so the bar casts no shadow, and the caller's modifier gets the default
    // bar height appended.
    TopAppBar(
        title = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // This is a dummy spacer same as the size of the close icon
                Spacer(Modifier.width(48.dp))
                // The spacer balances the 48 dp close button in the actions slot, so the title is
                // centered across the whole bar and not just within the title slot.
                Text(
                    text = title,
                    modifier = Modifier,
                    color = closeBarDefaults.titleTextColor,
                    maxLines = closeBarDefaults.maxLines,
                    textAlign = closeBarDefaults.titleTextAlign,
                    style = closeBarDefaults.titleTextStyle,
                )
            }
        },
        actions = {
            IconButton(
                onClick = onCloseClick,
                content = {
                    Icon(
                        tint = closeBarDefaults.closeIconTint,
                        painter = painterResource(closeBarDefaults.closeIcon),
                        contentDescription = onCloseDescription
                    )
                }
            )
        },
        elevation = 0.dp,
        backgroundColor = closeBarDefaults.background,
        modifier = modifier.height(closeBarDefaults.barHeight)
    )
}

/**
 * The preview is rendered once per Boolean that ThemeProvider yields.
 */
@Preview
@Composable
internal fun PreviewAppBars(
    @PreviewParameter(ThemeProvider::class) isDarkTheme: Boolean
) {
    RmvTheme(isDarkTheme) {
        // The close click is a no-op here, and the icon description keeps its default.
        CloseableAppBar(
            title = "Title",
            onCloseClick = {},
        )
    }
}
