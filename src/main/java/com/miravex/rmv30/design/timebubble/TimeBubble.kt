/*
 * Draws a short time label inside a rounded bubble with the tag background, styled by a
 * TimeBubbleConfig. The config picks the main text's colour and whether it is struck through, and
 * may add a trailing sub time or unit beside it. The preview renders every config in both theme
 * modes.
 */
package com.miravex.rmv30.design.timebubble

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun TimeBubble(
    time: String,
    config: TimeBubbleConfig = TimeBubbleConfig.Default
) {
    // Bottom vertical alignment lines up the smaller trailing text with the bottom of the larger
    // time text instead of centring it.
    Row(
        modifier = Modifier
            .background(RmvTheme.colors.bg.tag, RmvRoundedCornerShape.eight)
            .padding(horizontal = Grid.ONE_HALF, vertical = Grid.ONE),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Only Canceled changes the main colour; every other config, including the sub time ones,
        // keeps the default map button colour.
        val timeColor = when (config) {
            TimeBubbleConfig.Canceled -> RmvTheme.colors.system.danger
            else -> RmvTheme.colors.text.mapButtonDefault
        }
        // Canceled keeps the same bold 20px style and only adds a line-through, so the bubble
        // keeps its size across states.
        val textStyle = when (config) {
            TimeBubbleConfig.Canceled -> RmvTheme.typography.RMV_H1Bold20Px.copy(
                textDecoration = TextDecoration.LineThrough
            )

            else -> RmvTheme.typography.RMV_H1Bold20Px
        }
        Text(time, color = timeColor, style = textStyle)
        // Default and Canceled add nothing after the time; the other cases append one extra text.
        when (config) {
            TimeBubbleConfig.Canceled, TimeBubbleConfig.Default -> {}
            is TimeBubbleConfig.WithSubTime -> {
                // A half grid gap separates the sub time from the main time, since it is a second
                // value rather than part of it.
                Spacer(Modifier.width(Grid.HALF))
                Text(
                    text = config.subTime,
                    color = RmvTheme.colors.text.activeGreen,
                    style = RmvTheme.typography.RMV_Copy2Bold16Px,
                )
            }

            is TimeBubbleConfig.WithSubTimeAndDelay -> {
                // Same layout as WithSubTime, but the danger colour marks the sub time as delayed
                // rather than on time.
                Spacer(Modifier.width(Grid.HALF))
                Text(
                    text = config.subTime,
                    color = RmvTheme.colors.system.danger,
                    style = RmvTheme.typography.RMV_Copy2Bold16Px,
                )
            }

            is TimeBubbleConfig.WithUnit -> {
                // The unit has no spacer, so it sits right against the number, and its 0.5dp
                // bottom padding lifts it slightly off the row's bottom edge.
                Text(
                    text = config.unit,
                    color = RmvTheme.colors.text.mapButtonDefault,
                    style = RmvTheme.typography.RMV_Copy2Reg16Px,
                    modifier = Modifier.padding(bottom = 0.5.dp)
                )
            }
        }
    }
}

@Composable
@Preview
fun PreviewInfo(@PreviewParameter(ThemeProvider::class) isDarkTheme: Boolean) {
    // Every case uses the same "26:00" time, so only the config differs between rows;
    // ThemeProvider supplies the theme flag for each preview.
    RmvTheme(isDarkTheme) {
        Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
            TimeBubble(
                time = "26:00",
            )
            TimeBubble(
                time = "26:00",
                config = TimeBubbleConfig.Canceled
            )
            TimeBubble(
                time = "26:00",
                config = TimeBubbleConfig.WithSubTime("12:00")
            )
            TimeBubble(
                time = "26:00",
                config = TimeBubbleConfig.WithSubTimeAndDelay("12:00")
            )
            TimeBubble(
                time = "26:00",
                config = TimeBubbleConfig.WithUnit("min")
            )
        }
    }
}
