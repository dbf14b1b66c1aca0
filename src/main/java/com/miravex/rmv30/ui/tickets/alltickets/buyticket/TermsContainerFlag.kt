/*
 * Written by hand: one of the small observer classes BuyTicketFragment hands to observeInViewLifecycle, declared
 * nowhere in the first commit; in the form of its siblings (TicketTextBinder, ViewVisibilityProperty).
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

class TermsContainerFlag(private val property: TermsContainerProperty) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        property.isVisible = flag
    }
}
