/*
 * Renders RmvErrorCheckbox and RmvCheckbox through ComposeHarness and clicks them through the
 * semantics OnClick action. The first test keeps the state inside the composition and records it
 * on every recomposition, so the record shows each state the box passed through. The second test
 * gives a fixed checked value and checks which value the callback reports.
 */
package com.miravex.rmv30.design.checkbox

import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.miravex.rmv30.design.ComposeHarness
import com.miravex.rmv30.design.theme.RmvTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The terms checkbox as the contact form wires it: unchecking it shows the error state. */
@RunWith(RobolectricTestRunner::class)
class RmvErrorCheckboxTest {
    @Test
    fun clicksToggleTheBoxAndAnErroredBoxBecomesChecked() {
        // A recomposition can record the same state more than once, so repeats are collapsed with
        // distinctUntilChanged before comparing.
        val seen = mutableListOf<CheckboxState>()
        val harness = ComposeHarness {
            RmvTheme(showDarkTheme = false) {
                var checkboxState by rememberCheckboxState()
                seen += checkboxState
                // The callback maps an uncheck to Error, so the third click starts from Error and
                // must lead to Checked.
                RmvErrorCheckbox(
                    checkboxState = checkboxState,
                    onStateChange = { newState ->
                        checkboxState = if (newState == CheckboxState.Unchecked) CheckboxState.Error else newState
                    },
                ) {
                    Text("I accept the data privacy statement.")
                }
            }
        }
        // single() also requires that the box is the only clickable node and that the label Text
        // has no click action of its own.
        val box = harness.clickables().single()

        harness.click(box)
        harness.click(box)
        harness.click(box)

        // Unchecked -> Checked, Checked -> Unchecked (shown as Error by the form), Error -> Checked.
        assertEquals(
            listOf(CheckboxState.Unchecked, CheckboxState.Checked, CheckboxState.Error, CheckboxState.Checked),
            seen.distinctUntilChanged(),
        )
    }

    @Test
    fun plainCheckboxReportsTheOppositeOfWhatItShows() {
        val reported = mutableListOf<Boolean>()
        val harness = ComposeHarness {
            RmvTheme(showDarkTheme = false) {
                // checked is a constant true, so the box never changes. The one click reports
                // false, the opposite of what it shows.
                RmvCheckbox(checked = true, onCheckedChange = { reported += it }) { Text("Newsletter") }
            }
        }

        harness.click(harness.clickables().single())

        assertEquals(listOf(false), reported)
    }

    /**
     * Keeps the first element and each element that differs from the one before it, so [U, U, C,
     * C, E] becomes [U, C, E].
     */
    private fun <T> List<T>.distinctUntilChanged(): List<T> = filterIndexed { i, value -> i == 0 || this[i - 1] != value }
}
