/*
 * Function object that writes each given text into its held text view.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.widget.TextView

private class ExpiryTextSetter(
    private val view: TextView,
) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        view.text = text
    }
}
