/*
 * Orders items latest date first, because each call compares the second item's date with the
 * first's. A DBTicketItem is dated by its validity start and a TicketItem by its validity end; any
 * other item type throws.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter.Item

class ActiveItemDateComparator : Comparator<Item> {
    override fun compare(o1: Item, o2: Item): Int {
        val date1 = when (o2) {
            is Item.DBTicketItem -> o2.ticket.validityStart
            is Item.TicketItem -> o2.ticket.extraData.validity.validityEnd
            else -> throw IllegalArgumentException("programmer error!")
        }
        val date2 = when (o1) {
            is Item.DBTicketItem -> o1.ticket.validityStart
            is Item.TicketItem -> o1.ticket.extraData.validity.validityEnd
            else -> throw java.lang.IllegalArgumentException("programmer error!")
        }
        return compareValues(date1, date2)
    }
}
