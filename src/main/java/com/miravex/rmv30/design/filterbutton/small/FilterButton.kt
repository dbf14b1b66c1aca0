/*
 * Draws a set of single-choice filter buttons whose look comes from FilterButtonDefaults according
 * to whether each one is selected. FilterButtonGroup keeps the chosen item in remembered state and
 * passes each button to a caller-supplied layout. Clicks update that state and notify the caller.
 * FilterButton wraps a Material Button with the group's styling and indication.
 */
package com.miravex.rmv30.design.filterbutton.small

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun <T> FilterButtonGroup(
    modifier: Modifier = Modifier,
    items: List<T>,
    initialSelectedItem: T,
    labelProvider: (T) -> String,
    onFilterSelected: (T) -> Unit = {},
    layout: @Composable (
        Modifier,
        @Composable () -> Unit,
    ) -> Unit = { _, _ -> },
) {
    // Remembered without a key, so a later change to initialSelectedItem is ignored once the group
    // is in composition.
    val selectedItem = remember { mutableStateOf(initialSelectedItem) }

    // The default layout never calls its content, so nothing appears unless the caller passes a
    // layout that invokes the content lambda.
    layout(modifier) {
        items.forEach {
            val text = labelProvider(it)

            FilterButton(
                text = text,
                selected = it == selectedItem.value,
                onClick = {
                    // Only report a change when a different item is picked
                    if (it != selectedItem.value) {
                        // With items A, B, C and B selected, tapping B does nothing, while tapping
                        // C selects C and calls onFilterSelected(C) once.
                        selectedItem.value = it
                        onFilterSelected(it)
                    }
                },
            )
        }
    }
}

@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun FilterButton(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign = TextAlign.Center,
    selected: Boolean,
    enabled: Boolean = true,
    indication: Indication? = RmvTheme.ripples.filter,
    onClick: () -> Unit,
) {
    // Border, button colors, padding, text color and text style all change with the selected flag.
    val colors = FilterButtonDefaults.filterButtonDefault(selected)

    // Turns off the minimum touch-target enforcement so the button keeps its own size instead of
    // being enlarged.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        CompositionLocalProvider(LocalIndication provides (indication ?: LocalIndication.current)) {
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                elevation = FilterButtonDefaults.elevation(),
                shape = FilterButtonDefaults.cornerShape,
                border = colors.borderStroke,
                colors = colors.buttonColors,
                contentPadding = colors.contentPadding,
            ) {
                // This vertical padding adds to the content padding that comes from the
                // selected-state colors.
                Text(
                    text = text,
                    modifier = Modifier.padding(
                        vertical = Grid.ONE + Grid.QUARTER,
                    ),
                    color = colors.textColor,
                    textAlign = textAlign,
                    style = colors.textStyle,
                )
            }
        }
    }
}

/**
 * Takes the dark-theme flag from ThemeProvider and applies it through RmvTheme.
 */
@Composable
fun PreviewFilterButtonGroup(
    @PreviewParameter(ThemeProvider::class) isDarkTheme: Boolean,
) {
    RmvTheme(isDarkTheme) {
    }
}
