package de.talnolor.data.ticketing

/** The library's entitlement (ticket) store: [TicketingRepository], reached through `EntitlementStore.instance`. */
typealias EntitlementStore = TicketingRepository
