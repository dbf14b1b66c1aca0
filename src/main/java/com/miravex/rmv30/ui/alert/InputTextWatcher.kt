/*
 * Copies every edit of the dialog's text field back into its Input model and clears the error on
 * the surrounding layout, so a stale error disappears as soon as the user types.
 */
package com.miravex.rmv30.ui.alert

import android.text.Editable
import android.text.TextWatcher

import com.miravex.rmv30.util.views.RMVInputLayout

internal class InputTextWatcher(private val input: RMVAlertDialogFragment.Input, private val layout: RMVInputLayout): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable?) {
        input.text = text?.toString()
        layout.error = null
        layout.isErrorEnabled = false
    }

}
