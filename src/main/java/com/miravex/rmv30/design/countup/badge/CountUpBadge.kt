/*
 * Renders a badge that shows either a count-up string or a wall-clock string, with a background
 * color that fades between the danger and primary button colors when the mode changes. The same
 * string also feeds a German screen-reader description. rememberWallClockMillis supplies an
 * epoch-millisecond state that ticks on whole-second boundaries. The preview formats that tick
 * into a CurrentTime mode and switches away from CountUp after 2.5 s to show the fade. Both
 * formatting helpers return the raw string unchanged when it lacks the expected shape.
 */
package com.miravex.rmv30.design.countup.badge

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.localColorSystem
import com.miravex.rmv30.design.theme.localTypography
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Duration of the background color transition between count-up and current-time badge states. */
private const val TRANSITION_DURATION_MS = 1000

/**
 * Formats a count-up duration (MM:ss) for screen readers using German TTS.
 * Example: "04:23" → "4 Minuten und 23 Sekunden"
 */
private fun formatCountUpForAccessibility(time: String): String {
    // matchEntire needs exactly two digits, a colon and two digits, so "4:23" or "104:23" is
    // returned as is and read out raw.
    val match = Regex("""(\d{2}):(\d{2})""").matchEntire(time) ?: return time
    val (minutesStr, secondsStr) = match.destructured
    // The groups are two ASCII digits each, so toIntOrNull always succeeds here and the 0 fallback
    // is not reached for a matched string.
    val minutes = minutesStr.toIntOrNull() ?: 0
    val seconds = secondsStr.toIntOrNull() ?: 0

    // Zero minutes drops the minute part: "00:05" gives "5 Sekunden", "01:01" gives "1 Minute und
    // 1 Sekunde", and "02:00" gives "2 Minuten und 0 Sekunden".
    val minutesPart = when {
        minutes == 0 -> null
        minutes == 1 -> "1 Minute"
        else -> "$minutes Minuten"
    }
    // Seconds are always spoken, even when zero, and leading zeros are gone because the value was
    // parsed to Int.
    val secondsPart = if (seconds == 1) "1 Sekunde" else "$seconds Sekunden"

    return if (minutesPart != null) "$minutesPart und $secondsPart" else secondsPart
}

/**
 * Formats a wall-clock time (HH:mm:ss) for screen readers using German TTS.
 * Example: "12:34:56" → "12:34 Uhr und 56 Sekunden"
 */
private fun formatCurrentTimeForAccessibility(time: String): String {
    // The groups are not parsed, so leading zeros stay: "08:05:09" becomes "08:05 Uhr und 09
    // Sekunden".
    val match = Regex("""(\d{2}):(\d{2}):(\d{2})""").matchEntire(time) ?: return time
    val (hours, minutes, seconds) = match.destructured
    return "$hours:$minutes Uhr und $seconds Sekunden"
}

/**
 * Badge showing either the time since ticket purchase (danger background) or the current
 * system time (primary button background); the background color animates between the two.
 *
 * @param modifier the modifier to be applied to the badge.
 * @param mode what the badge shows.
 */
@Composable
fun CountUpBadge(
    modifier: Modifier = Modifier,
    mode: BadgeMode,
) {
    val typography = localTypography.current
    val colorSystem = localColorSystem.current
    val badgeTextStyle = typography.RMV_Copy2Bold16Px

    // Only the mode's type picks the target color. animateColorAsState tweens toward it whenever
    // it changes, so a switch fades over TRANSITION_DURATION_MS. Recomposing with the same mode
    // type leaves the color steady.
    val background = when (mode) {
        is BadgeMode.CountUp -> colorSystem.system.danger
        is BadgeMode.CurrentTime -> colorSystem.button.primaryBG
    }

    val animatedBackground = animateColorAsState(
        targetValue = background,
        animationSpec = tween(durationMillis = TRANSITION_DURATION_MS, easing = EaseInOut),
        label = "BadgeBackgroundColor",
    )

    // The description embeds the shown time, so it changes whenever the displayed string changes.
    val contentDescription = when (mode) {
        is BadgeMode.CountUp -> "${formatCountUpForAccessibility(mode.secondsSinceBought)} seit Kauf des Tickets vergangen. Prüfmerkmal für Ticket-Kontrolle."
        is BadgeMode.CurrentTime -> "Aktuelle Systemzeit, ${formatCurrentTimeForAccessibility(mode.time)}. Prüfmerkmal für Ticket-Kontrolle."
    }
    val interpolatedText = when (mode) {
        is BadgeMode.CurrentTime -> mode.time
        is BadgeMode.CountUp -> mode.secondsSinceBought
    }

    // The Surface carries the description while the Text inside clears its own semantics, so the
    // digits are not announced twice.
    Surface(
        modifier = modifier.semantics {
            this.contentDescription = contentDescription
        },
        shape = RmvRoundedCornerShape.FIVE,
        color = animatedBackground.value,
    ) {
        Text(
            modifier = Modifier
                .padding(horizontal = Grid.ONE, vertical = Grid.QUARTER)
                .clearAndSetSemantics { }, // only the parent's content description is announced
            text = interpolatedText,
            color = colorSystem.colorSolidWhite,
            style = badgeTextStyle,
        )
    }
}

/** Heartbeat for wall-clock UIs; wakes at each **whole-second** boundary in UTC-agnostic epoch ms. */
@Composable
fun rememberWallClockMillis(): State<Long> {
    // The initial value gives the first frame a time before the coroutine runs. The coroutine is
    // cancelled when the caller leaves composition, which ends the isActive loop.
    return produceState(initialValue = System.currentTimeMillis()) {
        while (isActive) {
            val now = System.currentTimeMillis()
            value = now
            // For now = 12_345_678 the next boundary is 12_346_000. The delay uses a fresh clock
            // reading, so time spent since the first read is subtracted. coerceAtLeast(1) keeps
            // the delay positive if the boundary has already passed.
            val nextWholeSecondMs = ((now / 1_000L) + 1L) * 1_000L
            delay((nextWholeSecondMs - System.currentTimeMillis()).coerceAtLeast(1L))
        }
    }
}

private const val PATTERN_HH_MM_SS = "HH:mm:ss"

@Preview(name = "Transition", showBackground = true)
@Composable
private fun PreviewCountUpBadge_Transition() {
    val nowMs by rememberWallClockMillis()
    // Keying remember on nowMs rebuilds the string every tick. SimpleDateFormat uses the default
    // time zone, so the preview shows local time.
    val hhMmSs by remember(nowMs) {
        mutableStateOf(SimpleDateFormat(PATTERN_HH_MM_SS, Locale.getDefault()).format(nowMs))
    }

    var showCurrentTimeBadge by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once per entry into composition. After 2500 ms the flag flips the
    // first badge to CurrentTime, starting its background fade.
    LaunchedEffect(Unit) {
        delay(2500)
        showCurrentTimeBadge = true
    }


    RmvTheme(showDarkTheme = false) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(RmvTheme.colors.bg.content),
        ) {
            Column(
                modifier = Modifier
                    .padding(Grid.TWO),
                verticalArrangement = Arrangement.spacedBy(Grid.ONE),
                horizontalAlignment = Alignment.Start,
            ) {
                val state: BadgeMode =
                    if (showCurrentTimeBadge) BadgeMode.CurrentTime(hhMmSs) else BadgeMode.CountUp("00:12")

                Row(
                    horizontalArrangement = Arrangement.spacedBy(Grid.ONE),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Transition",
                        color = RmvTheme.colors.text.headline,
                    )
                    CountUpBadge(mode = state)
                }
                Text(
                    text = "Static Previews below",
                    color = RmvTheme.colors.text.headline,
                )
                // These badges keep a fixed mode, so their colors never animate.
                CountUpBadge(mode = BadgeMode.CountUp("00:19"))
                CountUpBadge(mode = BadgeMode.CurrentTime("12:34:56"))
            }
        }
    }
}
