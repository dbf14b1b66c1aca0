package com.miravex.rmv30.ui.tickets.mytickets

import haf.TicketListItems.Item

/**
 * Sorts by descending date; passes use validTo, or validFrom when validTo is null, and unlisted
 * item types throw.
 */
class PastItemDateComparator : java.util.Comparator<Item> {
    override fun compare(o1: Item, o2: Item): Int {
        // Reading o2 first and o1 second reverses the order, so later dates come first.
        val date1 = when (o2) {
            is Item.DeutscheBahnItem -> o2.ticket.validFrom
            is Item.SparPassItem -> o2.sparPass.validTo ?: o2.sparPass.validFrom
            is Item.TicketItem -> o2.ticket.details.validity.validTo
            else -> throw IllegalArgumentException("programmer error!")
        }
        val date2 = when (o1) {
            is Item.DeutscheBahnItem -> o1.ticket.validFrom
            is Item.SparPassItem -> o1.sparPass.validTo ?: o1.sparPass.validFrom
            is Item.TicketItem -> o1.ticket.details.validity.validTo
            else -> throw java.lang.IllegalArgumentException("programmer error!")
        }
        return compareValues(date1, date2)
    }
}
