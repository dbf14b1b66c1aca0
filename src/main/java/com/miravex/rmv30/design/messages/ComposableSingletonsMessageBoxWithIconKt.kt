/*
 * Defines a preview composable that lays out six MessageBoxWithIcon variants in a padded Column
 * spaced by Grid.TWO, each exercising a different mix of optional arguments. The cases cover
 * string resource ids versus literal strings, and a button with a click handler. They also cover
 * underlined and struck-through button text, a clickable icon with no button, and a box with info
 * text alone. The toast callbacks read LocalContext during composition and are remembered per
 * context.
 */
package com.miravex.rmv30.design.messages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.toast.showToast
import com.miravex.rmv30.resources.R

/**
 * Suppresses the long-method lint warning, since the preview is one long list of call sites.
 */
@Suppress("LongMethod", "LongMethod")
val messageBoxWithIconPreview: @Composable () -> Unit = {
    val context = LocalContext.current
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        // fillMaxSize is applied to the Column as well as the Surface, so the padding is measured
        // inside the full screen area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(Grid.TWO),
            verticalArrangement = Arrangement.spacedBy(Grid.TWO), horizontalAlignment = Alignment.Start
        ) {
            // Passes string resource ids instead of literal strings, so this case checks the
            // resource-based path and the long preview text.
            MessageBoxWithIcon(
                icon = R.drawable.ic_close,
                contentDescription = com.miravex.rmv30.design.R.string.preview_text,
                infoText = com.miravex.rmv30.design.R.string.preview_text_long,
                moreText = com.miravex.rmv30.design.R.string.preview_text,
            )

            // The remember keyed on context keeps the same click lambda across recompositions, so
            // the button callback is not rebuilt on every frame.
            MessageBoxWithIcon(
                icon = R.drawable.ic_close,
                contentDescription = "Im the Content Description",
                infoText = "Im the Info Text",
                moreText = "CLICK ME",
                onMoreClick = remember(context) { { showToast(context, "More Clicked") } },

            )

            // Shows a button label with no click handler, to check how only the underline
            // decoration renders.
            MessageBoxWithIcon(
                icon = R.drawable.ic_close,
                contentDescription = "Im the Content Description",
                infoText = "Im the Info Text",
                moreText = "MORE UNDERLINE",
                moreTextStyleDecoration = TextDecoration.Underline,
            )

            // Same as the previous case, but with strike-through, so both decorations can be
            // compared next to each other.
            MessageBoxWithIcon(
                icon = R.drawable.ic_close,
                contentDescription = "Im the Content Description",
                infoText = "Im the Info Text",
                moreText = "MORE STRIKE TRU",
                moreTextStyleDecoration = TextDecoration.LineThrough,
            )

            // Here the icon, not a button, carries the click handler, and no button text is given.
            MessageBoxWithIcon(
                icon = R.drawable.ic_close,
                onIconClick = remember(context) {
                    {
                        showToast(context, "Icon Clicked")
                    }
                },
                contentDescription = "Im the Content Description",
                infoText = "Info Text Only with icon",
            )

            // Only the info text is supplied, so every other argument takes its default.
            MessageBoxWithIcon(
                infoText = "Info Text Only",
            )
        }
    }
}
