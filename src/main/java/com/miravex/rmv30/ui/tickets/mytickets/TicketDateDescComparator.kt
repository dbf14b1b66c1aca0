/*
 * Sorts tickets by validity end, latest first, by comparing the two in swapped order.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.Ticket

class TicketDateDescComparator : Comparator<Ticket> {
    override fun compare(o1: Ticket, o2: Ticket): Int {
        return compareValues(o2.extraData.validity.validityEnd, o1.extraData.validity.validityEnd)
    }
}
