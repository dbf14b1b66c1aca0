/*
 * Defines a preview composable that stacks two MessageBox variants inside a scrollable,
 * black-backed Surface so they can be compared side by side. The first box shows only an icon, a
 * card background and text. The second adds a tinted icon, a button label, struck-through text and
 * a click handler that shows a toast.
 */
package com.miravex.rmv30.design.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.toast.showToast
import com.miravex.rmv30.resources.R

@Suppress("ktlint")
val messageBoxPreview: @Composable () -> Unit =
    @Composable {
        // The scroll state is remembered so the scroll position survives recomposition, which
        // verticalScroll needs to keep its offset.
        val scrollState = rememberScrollState()
        // The context is read here, inside the composable, because the toast callback below needs
        // it and LocalContext is only readable during composition.
        val context = LocalContext.current
        // The background modifier comes before fillMaxSize and verticalScroll in the chain, so it
        // paints the Surface's own bounds rather than the scrolled content.
        Surface(
            modifier =
                Modifier
                    .background(color = Color.Black)
                    .fillMaxSize()
                    .verticalScroll(scrollState),
        ) {
            Column(
                modifier = Modifier.padding(Grid.TWO),
                verticalArrangement = Arrangement.spacedBy(Grid.TWO),
                horizontalAlignment = Alignment.Start,
            ) {
                // This box passes no button text or click handler, so it shows the plain info
                // layout.
                MessageBox(
                    modifier = Modifier.fillMaxWidth(),
                    icon = R.drawable.ic_checkmark,
                    bgColor = RmvTheme.colors.bg.card,
                    infoText = "Der RMV-SparPass gibt für einen Monat 25% Rabatt auf Kurz-, Einzel- und Tageskarten.",
                )

                MessageBox(
                    modifier = Modifier.fillMaxWidth(),
                    icon = R.drawable.ic_close,
                    iconTint = RmvTheme.colors.bg.activeGreen,
                    bgColor = RmvTheme.colors.bg.card,
                    infoText = "Nur auf ein Ticket pro Fahrt anwendbar",
                    moreText = "Mehr",
                    moreTextDecoration = TextDecoration.LineThrough,
                    onMoreClick =
                        remember(context) {
                            {
                                // The lambda is remembered with context as its key, so every
                                // recomposition reuses the same callback instance until the
                                // context changes.
                                showToast(context, "More clicked")
                            }
                        },
                )
            }
        }
    }
