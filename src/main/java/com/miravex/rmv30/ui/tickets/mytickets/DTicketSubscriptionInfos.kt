/*
 * Subscription info for display is either hidden or one of three visible cases: a canceled
 * subscription carries its end date, and the other two carry next termination and due dates.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import java.util.Date

sealed class DTicketSubscriptionInfos {
    data object Hide : DTicketSubscriptionInfos()
    /**
     * Visible is sealed, so a when over its three subclasses can be exhaustive.
     */
    sealed class Visible : DTicketSubscriptionInfos() {
        data class CanceledSubscription(val validUntil: Date) : Visible()
        data class WithDrawSubScription(
            val nextTerminationDate: Date,
            val terminationDueDate: Date
        ) : Visible()

        data class ActiveSubscription(
            val nextTerminationDate: Date,
            val terminationDueDate: Date
        ) : Visible()
    }
}
