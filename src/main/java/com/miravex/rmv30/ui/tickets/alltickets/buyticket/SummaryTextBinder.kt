/*
 * Callback that shows each received text in the wrapped TextView, overwriting the old text.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView

class SummaryTextBinder(
    private val view: TextView
) : Function1<CharSequence, Unit> {
    override fun invoke(text: CharSequence) {
        view.text = text
    }
}
