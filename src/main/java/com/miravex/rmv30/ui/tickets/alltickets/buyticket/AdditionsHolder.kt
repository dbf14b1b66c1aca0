/*
 * Written by hand: one of the small observer classes BuyTicketFragment hands to observeInViewLifecycle, declared
 * nowhere in the first commit; in the form of its siblings (TicketTextBinder, ViewVisibilityProperty).
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.view.View

class AdditionsHolder(private val view: View) {
    var isVisible: Boolean
        set(visible) {
            // Hidden means GONE, not INVISIBLE, so the view releases its layout space.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
        get() = view.visibility == View.VISIBLE
}
