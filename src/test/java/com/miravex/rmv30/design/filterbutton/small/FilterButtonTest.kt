/*
 * Lays out a FilterButtonGroup in a Row. It checks which filter shows as active by the text color
 * of each label, and which selections a click reports.
 */
package com.miravex.rmv30.design.filterbutton.small

import androidx.compose.foundation.layout.Row
import com.miravex.rmv30.design.ComposeHarness
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.dayRmvColorScheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Filter buttons in a row, one of them selected, as a filter group lays them out. */
@RunWith(RobolectricTestRunner::class)
class FilterButtonTest {
    @Test
    fun groupSelectsTheClickedFilterOnceAndShowsItAsActive() {
        // The final assertion shows that the initial selection of Bus reports nothing, so this
        // list records clicks only.
        val selected = mutableListOf<String>()
        val harness = ComposeHarness {
            RmvTheme(showDarkTheme = false) {
                FilterButtonGroup(
                    items = listOf("Bus", "Tram", "S-Bahn"),
                    initialSelectedItem = "Bus",
                    labelProvider = { it },
                    onFilterSelected = { selected += it },
                    layout = { modifier, content -> Row(modifier) { content() } },
                )
            }
        }
        // The day scheme is the reference because RmvTheme runs with showDarkTheme = false.
        val colors = dayRmvColorScheme
        assertEquals(colors.text.mapButtonActive, harness.styleOf(harness.withText("Bus")).color)
        assertEquals(colors.text.mapButtonDefault, harness.styleOf(harness.withText("Tram")).color)

        // clickables() lists nodes in layout order, so index 1 is Tram.
        harness.click(harness.clickables()[1])
        // A click on the filter that is already selected reports nothing.
        harness.click(harness.clickables()[1])

        // Two clicks on Tram give one report, and the active color has moved from Bus to Tram.
        assertEquals(listOf("Tram"), selected)
        assertEquals(colors.text.mapButtonDefault, harness.styleOf(harness.withText("Bus")).color)
        assertEquals(colors.text.mapButtonActive, harness.styleOf(harness.withText("Tram")).color)
    }
}
