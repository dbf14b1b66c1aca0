package com.miravex.rmv30.design.timebubble

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.text.style.TextDecoration
import com.miravex.rmv30.design.ComposeHarness
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.dayRmvColorScheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The departure time bubble of the journey lists, in each of its configurations. */
@RunWith(RobolectricTestRunner::class)
class TimeBubbleTest {
    @Test
    fun eachConfigurationFormatsTheTimeAndItsAddition() {
        val colors = dayRmvColorScheme
        val harness = ComposeHarness {
            RmvTheme(showDarkTheme = false) {
                Column {
                    TimeBubble(time = "13:45", config = TimeBubbleConfig.Canceled)
                    TimeBubble(time = "14:00", config = TimeBubbleConfig.WithSubTime("12:23"))
                    TimeBubble(time = "14:15", config = TimeBubbleConfig.WithSubTimeAndDelay("12:38"))
                    TimeBubble(time = "12", config = TimeBubbleConfig.WithUnit("min"))
                }
            }
        }

        // A cancelled time is struck through in the danger colour; the others keep the plain time colour.
        val canceled = harness.styleOf(harness.withText("13:45"))
        assertEquals(TextDecoration.LineThrough, canceled.textDecoration)
        assertEquals(colors.system.danger, canceled.color)
        val plain = harness.styleOf(harness.withText("14:00"))
        assertEquals(colors.text.mapButtonDefault, plain.color)
        assertTrue(plain.textDecoration != TextDecoration.LineThrough)

        // The sub time is green when on time and red when delayed; a unit follows the number.
        assertEquals(colors.text.activeGreen, harness.styleOf(harness.withText("12:23")).color)
        assertEquals(colors.system.danger, harness.styleOf(harness.withText("12:38")).color)
        assertEquals(colors.text.mapButtonDefault, harness.styleOf(harness.withText("min")).color)
    }
}
