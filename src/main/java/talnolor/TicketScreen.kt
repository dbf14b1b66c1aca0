package talnolor

/** The screen that shows a stored entitlement's HTML (its argument is `de.talnolor.ticketing.web.TicketScreen.EXTRA_TICKET_ID`). */
typealias TicketScreen = TicketWebFragment
