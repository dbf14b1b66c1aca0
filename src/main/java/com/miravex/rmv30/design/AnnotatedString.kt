/*
 * Turns string resources that hold HTML markup into Compose AnnotatedString values, so styled text
 * and links from resources can be shown in text. Each overload reads the resource with
 * stringResource and formats it with any args. It then parses the result with
 * AnnotatedString.fromHtml. Only the last overload sends link taps to a listener the caller
 * supplies.
 */
package com.miravex.rmv30.design

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun getAnnotatedString(@StringRes resId: Int): AnnotatedString {
    return AnnotatedString.fromHtml(
        htmlString = stringResource(id = resId)
    )
}

@Composable
fun getAnnotatedString(@StringRes resId: Int, vararg args: Any): AnnotatedString {
    return AnnotatedString.fromHtml(
        htmlString = stringResource(resId, *args)
    )
}

@Composable
fun getAnnotatedString(
    @StringRes resId: Int,
    vararg args: Any,
    linkInteractionListener: LinkInteractionListener
): AnnotatedString {
    return AnnotatedString.fromHtml(
        htmlString = stringResource(resId, *args),
        linkInteractionListener = linkInteractionListener
    )
}

@Composable
private fun PreviewAnnotatedString(
    @PreviewParameter(ThemeProvider::class) isDark: Boolean
) {
    RmvTheme(isDark) {
        Column {
        }
    }
}
