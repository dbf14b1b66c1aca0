/*
 * Builds navigation directions for the tickets screens. Two actions carry no arguments and use
 * ActionOnlyNavDirections. Three data classes pack their fields into a Bundle under fixed keys,
 * which must match the argument names the destinations read. The companion functions are the entry
 * points callers use.
 */
package com.miravex.rmv30.ui.tickets

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.R

/**
 * This type holds only the companion factories and nested direction classes; it has no state of
 * its own.
 */
abstract class TicketsNavigation {
    companion object {
        fun toBuyTicket(): NavDirections = ActionOnlyNavDirections(R.id.to_buy_ticket)

        fun toBuySparpass(): NavDirections = ActionOnlyNavDirections(R.id.to_buy_sparpass)

        fun toMySparpassDetails(subscriptionId: Long): NavDirections = ToMySparpassDetails(subscriptionId)

        fun toMyTicketDetails(ticketUtn: String): NavDirections = ToMyTicketDetails(ticketUtn)

        fun toSearchProduct(ticketTitle: String, groupId: String): NavDirections = ToSearchProduct(ticketTitle, groupId)
    }

    data class ToMyTicketDetails(val ticketUtn: String) : NavDirections {
        override val actionId: Int = R.id.to_my_ticket_details

        /**
         * A new Bundle is built on every read, so changing one returned bundle doesn't affect
         * later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("ticketUtn", ticketUtn)
            }
    }

    data class ToMySparpassDetails(val subscriptionId: Long) : NavDirections {
        override val actionId: Int = R.id.to_my_sparpass_details

        override val arguments: Bundle
            get() = Bundle().apply {
                // The id is stored as a long, so the destination must read it with getLong under
                // the same key.
                putLong("subscriptionId", subscriptionId)
            }
    }

    data class ToSearchProduct(val ticketTitle: String, val groupId: String) : NavDirections {
        override val actionId: Int = R.id.to_search_product

        override val arguments: Bundle
            get() = Bundle().apply {
                // Both strings are always put, each under its own key.
                putString("ticketTitle", ticketTitle)
                putString("groupId", groupId)
            }
    }
}
