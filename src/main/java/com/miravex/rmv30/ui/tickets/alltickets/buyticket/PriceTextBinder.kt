/*
 * Callback that replaces the wrapped TextView's text with each text it receives.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView

class PriceTextBinder(
    private val view: TextView
) : Function1<CharSequence, Unit> {
    override fun invoke(text: CharSequence) {
        view.text = text
    }
}
