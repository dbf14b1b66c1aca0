/*
 * Chooses the MyTicketsViewModel subscription action from a subscription's state and start date,
 * comparing that date with the current time.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.Subscription
import java.util.Date

object SubscriptionActionMapper : (Subscription?) -> MyTicketsViewModel.SubscriptionAction? {
    fun toSubscriptionAction(subscription: Subscription?): MyTicketsViewModel.SubscriptionAction? {
        // Checks run in order: a CANCELED subscription gets RESTART whatever its start date;
        // otherwise, validFrom at or before now gives CANCEL and a later validFrom gives WITHDRAW.
        return when {
            // No subscription means no action.
            subscription == null -> null
            subscription.state == SubscriptionState.CANCELED -> MyTicketsViewModel.SubscriptionAction.RESTART
            subscription.validFrom <= Date() -> MyTicketsViewModel.SubscriptionAction.CANCEL
            subscription.validFrom > Date() -> MyTicketsViewModel.SubscriptionAction.WITHDRAW
            else -> null
        }
    }

    override fun invoke(p1: Subscription?): MyTicketsViewModel.SubscriptionAction? {
        return toSubscriptionAction(p1)
    }
}
