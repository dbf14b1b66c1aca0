/*
 * Unwraps the Ticket held by a list TicketItem, so items can be mapped to tickets with a plain
 * function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter.Item.TicketItem

internal object TicketFromItemMapper : (TicketItem) -> Ticket {
    fun extract(item: TicketItem): Ticket = item.ticket

    override fun invoke(p1: TicketItem): Ticket = extract(p1)
}
