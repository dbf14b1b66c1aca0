package talnolor

import com.miravex.rmv30.data.repositories.tickets.TicketsRepository

/**
 * The ticket layout service the app's component builds once: the ticket layouts and the stored tickets that the
 * HTML ticket control view (MyTicketControlViewModel) fills its page from.
 */
class TicketLayoutService(
    val layoutRepository: TicketLayoutRepository,
    val ticketsRepository: TicketsRepository,
)
