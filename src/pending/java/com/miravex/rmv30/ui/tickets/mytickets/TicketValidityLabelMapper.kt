/*
 * Returns the label held in the ticket's validity extra data, exposed as a (Ticket) -> String
 * function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.Ticket

object TicketValidityLabelMapper : (Ticket) -> String {
    fun extract(ticket: Ticket): String {
        return ticket.extraData.validity.label
    }

    override fun invoke(p1: Ticket): String {
        return extract(p1)
    }
}
