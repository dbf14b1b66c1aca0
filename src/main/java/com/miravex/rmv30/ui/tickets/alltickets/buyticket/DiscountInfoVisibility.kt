/*
 * Written by hand: one of the small observer classes BuyTicketFragment hands to observeInViewLifecycle, declared
 * nowhere in the first commit; in the form of its siblings (TicketTextBinder, ViewVisibilityProperty).
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.view.View

class DiscountInfoVisibility(private val view: View) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        // Hidden means GONE, so the view gives up its layout space.
        view.visibility = if (flag) View.VISIBLE else View.GONE
    }
}
