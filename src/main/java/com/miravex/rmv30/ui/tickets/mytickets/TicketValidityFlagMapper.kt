/*
 * Maps a ticket to a Boolean that is exactly its isCanceled flag, so the result is true for a
 * canceled ticket.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.Ticket

object TicketValidityFlagMapper : (Ticket) -> Boolean {
    fun isValidFlag(ticket: Ticket): Boolean = ticket.isCanceled

    override fun invoke(p1: Ticket): Boolean = isValidFlag(p1)
}
