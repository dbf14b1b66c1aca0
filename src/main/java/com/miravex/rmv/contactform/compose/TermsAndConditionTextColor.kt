/*
 * Supplies the terms-and-conditions text color as a function object: the error color while the
 * Boolean state is true, else the normal color.
 */
package com.miravex.rmv.contactform.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class TermsAndConditionTextColor(
    private val errorTextColor: Color,
    private val normalTextColor: Color,
    private val showTermsAndConditionErrorColor: MutableState<Boolean>
) : () -> Color {

    /**
     * The state is read on every call, so a change takes effect the next time the color is
     * requested.
     */
    override fun invoke(): Color {
        return if (showTermsAndConditionErrorColor.value) {
            errorTextColor
        } else {
            normalTextColor
        }
    }
}
