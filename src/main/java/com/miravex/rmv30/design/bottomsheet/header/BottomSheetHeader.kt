/*
 * Draws the header row of a bottom sheet: a rounded surface holding an optional leading icon, a
 * one-line title and a trailing icon. Colors and text style come from LocalColorSystem and
 * LocalTypography, so the header follows whichever theme encloses it. PreviewHeader shows it under
 * both the light and the dark RmvTheme.
 */
package com.miravex.rmv30.design.bottomsheet.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * The caller's modifier goes only to the outer Surface, so size and placement are set there. The
 * trailing icon must be given, but the leading icon may be null.
 */
@Composable
fun BottomSheetHeader(
    modifier: Modifier = Modifier,
    title: String,
    leadingIcon: (@Composable RowScope.() -> Unit)? = null,
    trailingIcon: (@Composable RowScope.() -> Unit),
) {
    val scheme = LocalColorSystem.current
    val typography = LocalTypography.current

    Surface(
        modifier = modifier,
        shape = RmvRoundedCornerShape.sixTeen,
        color = scheme.bg.content,
    ) {
        // The start padding changes with whether a leading icon is present, so the title's inset
        // differs between the two layouts.
        Row(
            modifier = Modifier.padding(
                start = if (leadingIcon == null) Grid.ONE + Grid.HALF else Grid.FOUR,
                top = Grid.THREE,
                end = Grid.TWO_HALF,
                bottom = Grid.THREE,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (leadingIcon != null) leadingIcon()
            // This spacer is added even when leadingIcon is null, so the title always sits
            // Grid.TWO past the start padding.
            Spacer(Modifier.width(Grid.TWO))
            // weight(1F) gives the title all the width the icons and spacers leave, which keeps
            // the trailing icon at the end. A long title is cut to one line with an ellipsis, and
            // the heading semantics mark it as a heading for accessibility services.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1F)
                    .semantics { heading() },
                text = title,
                color = scheme.text.headline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.RMV_H1Bold20Px,
            )
            Spacer(Modifier.width(Grid.ONE))
            trailingIcon()
        }
    }
}

/**
 * Stacks the same header twice, in the light and then the dark theme, each at height Grid.SIX and
 * full width, with DummyIcon in both icon slots.
 */
@Composable
fun PreviewHeader() {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        RmvTheme(showDarkTheme = false) {
            BottomSheetHeader(
                modifier = Modifier
                    .height(Grid.SIX)
                    .fillMaxWidth(),
                title = "Header",
                leadingIcon = { DummyIcon() },
                trailingIcon = { DummyIcon() },
            )
        }
        RmvTheme(showDarkTheme = true) {
            BottomSheetHeader(
                modifier = Modifier
                    .height(Grid.SIX)
                    .fillMaxWidth(),
                title = "Header",
                leadingIcon = { DummyIcon() },
                trailingIcon = { DummyIcon() },
            )
        }
    }
}
