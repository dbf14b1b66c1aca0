/*
 * Callback that sets the wrapped TextView's text to each received value, replacing what it showed.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView

class HeaderTextBinder(private val view: TextView) : Function1<CharSequence, Unit> {
    override fun invoke(text: CharSequence) {
        view.text = text
    }
}
