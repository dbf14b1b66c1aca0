/*
 * Returns the date held in the ticket's validity extra data, exposed as a (Ticket) -> Date
 * function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.Ticket
import java.util.Date

internal object TicketValidityDateMapper : (Ticket) -> Date {
    fun extract(ticket: Ticket): Date {
        return ticket.extraData.validity.date
    }

    override fun invoke(p1: Ticket): Date {
        return extract(p1)
    }
}
