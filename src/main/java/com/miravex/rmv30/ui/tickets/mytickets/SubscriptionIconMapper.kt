/*
 * Picks the drawable resource for a subscription action button.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.R

object SubscriptionIconMapper : (MyTicketsViewModel.SubscriptionAction?) -> Int? {
    fun toIconRes(action: MyTicketsViewModel.SubscriptionAction?): Int? {
        // Only CANCEL gets the cancel icon; RESTART, WITHDRAW and null all get the restart icon,
        // so the result is never null.
        return when (action) {
            MyTicketsViewModel.SubscriptionAction.CANCEL -> R.drawable.ic_icon_24_cancel_de_ticket
            else -> R.drawable.ic_icon_24_restart_de_ticket
        }
    }

    override fun invoke(p1: MyTicketsViewModel.SubscriptionAction?): Int? {
        return toIconRes(p1)
    }
}
