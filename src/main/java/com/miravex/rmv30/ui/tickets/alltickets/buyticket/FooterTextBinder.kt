/*
 * Callback that writes each received text into the wrapped TextView, replacing its previous
 * contents.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView

class FooterTextBinder(
    private val view: TextView
) : Function1<CharSequence, Unit> {
    override fun invoke(text: CharSequence) {
        view.text = text
    }
}
