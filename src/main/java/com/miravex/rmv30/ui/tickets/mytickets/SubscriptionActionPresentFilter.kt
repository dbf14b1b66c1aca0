/*
 * Predicate that is true whenever a subscription action exists, so null actions can be filtered
 * out.
 */
package com.miravex.rmv30.ui.tickets.mytickets

internal object SubscriptionActionPresentFilter : (MyTicketsViewModel.SubscriptionAction?) -> Boolean {
    fun hasAction(action: MyTicketsViewModel.SubscriptionAction?): Boolean = action != null

    override fun invoke(p1: MyTicketsViewModel.SubscriptionAction?): Boolean = hasAction(p1)
}
