/*
 * Hosts FloatingLabelTextField with its value and error flag in remembered state, and validates
 * each edit in onValueChange as a caller would. The test types and clears through semantics
 * actions and checks the error text among the node texts.
 */
package com.miravex.rmv30.design.text.input

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.miravex.rmv30.design.ComposeHarness
import com.miravex.rmv30.design.theme.RmvTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The coupon code field as the coupon dialog uses it: the dialog validates each edit and passes
 * the outcome back as isError with its error text.
 */
@RunWith(RobolectricTestRunner::class)
class FloatingLabelTextFieldTest {
    /**
     * Only uppercase letters and digits. Because of the *, the empty string matches too, so the
     * empty field starts without an error.
     */
    private val allowed = Regex("[A-Z0-9]*")

    @Test
    fun invalidInputShowsTheErrorTextAndClearingEmptiesTheField() {
        var cleared = 0
        // current is rewritten on each recomposition, so the test can read the field's value from
        // outside the composition.
        var current = ""
        val harness = ComposeHarness {
            RmvTheme(showDarkTheme = false) {
                var value by remember { mutableStateOf("") }
                var isError by remember { mutableStateOf(false) }
                current = value
                FloatingLabelTextField(
                    value = value,
                    onValueChange = {
                        value = it
                        isError = !it.matches(allowed)
                    },
                    hintText = "Enter coupon code",
                    isError = isError,
                    errorText = "Only letters and digits",
                    onClear = { cleared++ },
                )
            }
        }
        assertFalse("Only letters and digits" in harness.texts())

        // The hyphen in SAVE-10 fails the regex, so isError turns true while the text itself is
        // still accepted.
        harness.type(harness.editable(), "SAVE-10")
        assertEquals("SAVE-10", current)
        assertTrue("Only letters and digits" in harness.texts())

        harness.type(harness.editable(), "SAVE10")
        assertFalse("Only letters and digits" in harness.texts())

        // The clear button is found by its description "Eingabe löschen". Clicking it empties the
        // value and calls onClear exactly once.
        harness.click(harness.clickableWith("Eingabe löschen"))
        assertEquals("", current)
        assertEquals(1, cleared)
    }
}
