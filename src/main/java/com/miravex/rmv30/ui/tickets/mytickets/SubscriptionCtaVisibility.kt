/*
 * Writes into a MediatorLiveData whether a subscription call-to-action is shown for a ticket.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import talnolor.MediatorLiveData
import talnolor.Subscription

internal object SubscriptionCtaVisibility : Function3<MediatorLiveData<Boolean>, Ticket, Subscription?, Unit> {
    fun apply(target: MediatorLiveData<Boolean>, ticket: Ticket, subscription: Subscription?) {
        // Hidden when there is no subscription, or when the subscription is CANCELED and the
        // ticket is also canceled; a canceled subscription on an uncanceled ticket stays visible.
        target.value = subscription != null && !(subscription.state == SubscriptionState.CANCELED && ticket.isCanceled)
    }

    override fun invoke(p1: MediatorLiveData<Boolean>, p2: Ticket, p3: Subscription?) = apply(p1, p2, p3)
}
