/*
 * Written by hand: one of the small observer classes BuyTicketFragment hands to observeInViewLifecycle, declared
 * nowhere in the first commit; in the form of its siblings (TicketTextBinder, ViewVisibilityProperty).
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView

class DiscountInfoBinder(private val view: TextView) : Function1<CharSequence?, Unit> {
    override fun invoke(text: CharSequence?) {
        view.text = text
    }
}
