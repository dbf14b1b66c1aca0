/*
 * Supplies the message box border color as a function object: the normal color while the error
 * state equals NoError, otherwise the error color.
 */
package com.miravex.rmv.contactform.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class MessageBoxBorderTargetColor(
    private val normalBorderColor: Color,
    private val errorTextColor: Color,
    private val messageBoxError: MutableState<TextInputErrorState>
) : () -> Color {

    /**
     * Reads messageBoxError.value on every call rather than at construction, so the result follows
     * later state changes.
     */
    override fun invoke(): Color {
        return if (messageBoxError.value == TextInputErrorState.NoError) {
            normalBorderColor
        } else {
            errorTextColor
        }
    }
}
