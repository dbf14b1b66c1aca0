/*
 * Orders past items latest date first, since each call compares the second item's date with the
 * first's. The date depends on the type: validity start for DBTicketItem, validity end for
 * TicketItem and creation date for both check-in bunch types.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter.Item

class PastItemDateComparator : java.util.Comparator<Item> {
    override fun compare(o1: Item, o2: Item): Int {
        // A subscription without validUntil is placed by its validFrom, and any item type not
        // listed throws.
        val date1 = when (o2) {
            is Item.DBTicketItem -> o2.ticket.validityStart
            is Item.SparPassItem -> o2.subscription.validUntil ?: o2.subscription.validFrom
            is Item.TicketItem -> o2.ticket.extraData.validity.validityEnd
            is Item.CiboTicketPastOptimized -> o2.ciboBunch.creationDate
            is Item.CiboTicketPastNonOptimzed -> o2.ciboBunch.creationDate
            else -> throw IllegalArgumentException("programmer error!")
        }
        val date2 = when (o1) {
            is Item.DBTicketItem -> o1.ticket.validityStart
            is Item.SparPassItem -> o1.subscription.validUntil ?: o1.subscription.validFrom
            is Item.TicketItem -> o1.ticket.extraData.validity.validityEnd
            is Item.CiboTicketPastOptimized -> o1.ciboBunch.creationDate
            is Item.CiboTicketPastNonOptimzed -> o1.ciboBunch.creationDate
            else -> throw java.lang.IllegalArgumentException("programmer error!")
        }
        return compareValues(date1, date2)
    }
}
