/*
 * Provides two composable preview lambdas for TimeBubble. The outer one draws a black, full-size
 * Surface that scrolls vertically and uses the inner lambda as its content. The inner lambda is a
 * padded Column that stacks five bubbles spaced by Grid.TWO. Each bubble gets a different
 * TimeBubbleConfig variant, or none, so the states can be compared side by side.
 */
package com.miravex.rmv30.design.timebubble

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.miravex.rmv30.design.Grid

/**
 * Composable lambdas of the TimeBubble preview
 */
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsTimeBubbleKt {
    // Column listing one bubble per configuration
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-901276963`: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier.padding(Grid.TWO),
                verticalArrangement = Arrangement.spacedBy(Grid.TWO),
            ) {
                // A bare number is paired with a unit label through WithUnit, unlike the
                // clock-style times below.
                TimeBubble(
                    time = "12",
                    config =
                        TimeBubbleConfig.WithUnit(
                            unit = "min",
                        ),
                )
                // No config is passed, so this bubble uses whatever default TimeBubble declares
                // for that parameter.
                TimeBubble(
                    time = "13:45",
                )
                // This entry and the next use the same main time and sub time, so they differ only
                // in the delay variant.
                TimeBubble(
                    time = "13:45",
                    config = TimeBubbleConfig.WithSubTime("12:23"),
                )
                TimeBubble(
                    time = "13:45",
                    config = TimeBubbleConfig.WithSubTimeAndDelay("12:23"),
                )
                // Canceled carries no data, so only the main time is supplied.
                TimeBubble(
                    time = "13:45",
                    config = TimeBubbleConfig.Canceled,
                )
            }
        }

    // Scrollable black surface holding the bubble column
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-1827055711`: @Composable () -> Unit =
        {
            Surface(
                modifier =
                    Modifier
                        .background(color = Color.Black)
                        .fillMaxSize()
                        .verticalScroll(state = rememberScrollState()),
                content = `lambda$-901276963`,
            )
        }
}
