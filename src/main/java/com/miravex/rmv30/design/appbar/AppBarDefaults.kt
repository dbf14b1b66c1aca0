/*
 * Supplies the style for app bars with a close icon. Its colors and title text style come from
 * RmvTheme, and its height matches a standard list row.
 */
package com.miravex.rmv30.design.appbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

import com.miravex.rmv30.design.Defaults
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R

object AppBarDefaults {

    val closeBarDefaults: AppBarDefault
        /**
         * The getter is composable so it can read RmvTheme during composition, and every read
         * builds a fresh AppBarDefault from the current theme.
         */
        @Composable
        get() = AppBarDefault(
            closeIcon = R.drawable.ic_close,
            barHeight = Defaults.ListItemHeight,
            background = RmvTheme.colors.bg.content,
            closeIconTint = RmvTheme.colors.icon.primary,
            titleTextAlign = TextAlign.Center,
            titleTextStyle = RmvTheme.typography.RMV_H1Bold20Px,
            maxLines = DEFAULT_LINES,
            titleTextColor = RmvTheme.colors.text.headline
        )

    private const val DEFAULT_LINES = 1
}
