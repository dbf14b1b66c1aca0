/*
 * Builds the ticket holder's display name from the ticket's extra data.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.Ticket

internal object TicketHolderNameMapper : (Ticket) -> String {
    fun extract(ticket: Ticket): String {
        val holder = ticket.extraData.ticketHolder
        // If either part is empty, the whole result is empty: for example, "Ana" and "" give "",
        // not "Ana ".
        return if (holder.firstname.isEmpty() || holder.lastname.isEmpty()) "" else holder.firstname + " " + holder.lastname
    }

    override fun invoke(p1: Ticket): String {
        return extract(p1)
    }
}
