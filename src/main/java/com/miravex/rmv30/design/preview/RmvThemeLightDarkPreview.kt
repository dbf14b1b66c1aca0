/*
 * Wraps preview content in RmvTheme with a theme flag from ThemeProvider, so each preview renders
 * once per flag value.
 */
package com.miravex.rmv30.design.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun RmvThemeLightDarkPreview(
    @PreviewParameter(ThemeProvider::class) isDarkTheme: Boolean,
    content: @Composable () -> Unit
) {
    RmvTheme(isDarkTheme) {
        content()
    }
}
