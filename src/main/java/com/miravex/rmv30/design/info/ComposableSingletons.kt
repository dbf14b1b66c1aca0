/*
 * Holds two composable lambdas that render a gallery of Info samples. The second lambda builds a
 * black, full-size, vertically scrolling Surface and passes the first lambda as its content. The
 * first lambda stacks seven Info calls that cover each InfoConfig variant (Default, WithLink and
 * WithActionButton) along with the optional containerColor and infoBorder parameters. Every action
 * callback is an empty lambda, so tapping a link or button does nothing.
 */
package com.miravex.rmv30.design.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.resources.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsInfo {
    object InfoKt {
        internal val `lambda-1`: @Composable () -> Unit =
            @Composable {
                // Grid.TWO serves as both the outer padding and the gap between samples, and
                // children align to the start edge.
                Column(
                    modifier = Modifier.padding(Grid.TWO),
                    verticalArrangement = Arrangement.spacedBy(Grid.TWO),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The first two samples are identical, and both use InfoConfig.Default, so no
                    // link or button is rendered.
                    Info(
                        icon = R.drawable.ic_24_info,
                        text = "Info Text",
                        config = InfoConfig.Default,
                    )

                    Info(
                        icon = R.drawable.ic_24_info,
                        text = "Info Text",
                        config = InfoConfig.Default,
                    )

                    Info(
                        icon = R.drawable.ic_24_info,
                        text = "Info Text",
                        config = InfoConfig.WithLink(linkText = "Mehr", onActionClick = {}),
                    )

                    // Long text together with a link shows how the message wraps when drawn on the
                    // card background color from RmvTheme.
                    Info(
                        icon = R.drawable.ic_24_info,
                        text = "Bitte gib eine Hausnummer an, damit wir die gesuchte Adresse finden können.",
                        config = InfoConfig.WithLink(linkText = "Mehr", onActionClick = {}),
                        backgroundColor = RmvTheme.colors.bg.card,
                    )

                    // Matches the previous sample except that it sets a border color instead of a
                    // container color, so the two styles can be compared directly.
                    Info(
                        icon = R.drawable.ic_24_info,
                        text = "Bitte gib eine Hausnummer an, damit wir die gesuchte Adresse finden können.",
                        config = InfoConfig.WithLink(linkText = "Mehr", onActionClick = {}),
                        outlineColor = RmvTheme.colors.misc.cardBorder,
                    )

                    Info(
                        icon = R.drawable.ic_24_info,
                        text = "Mit dem Kauf der Monatskarte erhalten Sie 2.120 Smiles Punkte.",
                        config = InfoConfig.WithActionButton(buttonText = "Jetzt teilnehmen", onButtonClick = {}),
                        backgroundColor = RmvTheme.colors.bg.card,
                    )

                    // Differs from the previous sample only in containerColor, which shows the
                    // action button on a solid orange background.
                    Info(
                        icon = R.drawable.ic_24_info,
                        text = "Mit dem Kauf der Monatskarte erhalten Sie 2.120 Smiles Punkte.",
                        config = InfoConfig.WithActionButton(buttonText = "Jetzt teilnehmen", onButtonClick = {}),
                        backgroundColor = RmvTheme.colors.colorSolidDarkOrange,
                    )
                }
            }

        // Scrollable surface on a black background hosting the info samples
        internal val `lambda-2`: @Composable () -> Unit =
            @Composable {
                // rememberScrollState keeps the scroll offset across recompositions, and
                // verticalScroll lets the seven samples extend past the screen height.
                val scrollState = rememberScrollState()
                Surface(
                    modifier = Modifier
                        .background(Color.Black)
                        .fillMaxSize()
                        .verticalScroll(scrollState),
                    color = Color.Black,
                    content = `lambda-1`,
                )
            }
    }
}
