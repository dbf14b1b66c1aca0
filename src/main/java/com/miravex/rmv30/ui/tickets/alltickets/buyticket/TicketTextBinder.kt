package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView

class TicketTextBinder(private val view: TextView) : Function1<CharSequence, Unit> {
    override fun invoke(text: CharSequence) {
        // Each call replaces the whole text; nothing is appended.
        view.text = text
    }
}
