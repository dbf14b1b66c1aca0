/*
 * Saves a text field's state as its plain text only, so restoring builds a new TextFieldValue and
 * the earlier selection and composition are lost.
 */
package com.miravex.rmv.contactform.compose

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.input.TextFieldValue

object MessageEnteredStateSaver : Saver<TextFieldValue, String> {
    override fun restore(value: String): TextFieldValue {
        return TextFieldValue(
            text = value
        )
    }

    override fun SaverScope.save(value: TextFieldValue) = value.text
}
