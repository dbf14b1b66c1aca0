/*
 * Builds the navigation directions for the add and delete ticket holder destinations; each call
 * returns an action-only direction that carries just the action id and no arguments.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.R

abstract class TicketHolderNavigation {
    companion object {
        fun toAddTicketHolderAction(): NavDirections =
                ActionOnlyNavDirections(R.id.to_add_ticket_holder)

        fun toDeleteTicketHolderAction(): NavDirections =
                ActionOnlyNavDirections(R.id.to_delete_ticket_holder)
    }
}
