package talnolor

/** The web ticket shop screen (its arguments are the `de.talnolor.ticketing.web.TicketWebScreen.*` keys). */
typealias TicketWebScreen = TicketWebFragment3
