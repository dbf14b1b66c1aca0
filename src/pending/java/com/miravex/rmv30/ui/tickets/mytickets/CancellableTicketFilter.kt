/*
 * Predicate that passes a TicketItem only when its own isCancellable flag is set.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import talnolor.TicketItem

object CancellableTicketFilter : (TicketItem) -> Boolean {
    fun isCancellable(item: TicketItem): Boolean = item.isCancellable

    override fun invoke(p1: TicketItem): Boolean = isCancellable(p1)
}
