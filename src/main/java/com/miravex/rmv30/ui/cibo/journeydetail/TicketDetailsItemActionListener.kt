/*
 * Callback through which an item reports a get-ticket button click, with its ticket.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import com.miravex.rmv30.data.models.cibo.TicketDTO

fun interface TicketDetailsItemActionListener {
    fun onGetTicketButtonClicked(ticket: TicketDTO)
}
