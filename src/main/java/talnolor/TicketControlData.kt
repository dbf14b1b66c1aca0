/*
 * Holds an HTML string, the base URL for it, and a ticket creation date.
 */
package talnolor

import java.util.Date

data class TicketControlData(
    val html: String,
    val baseUrl: String,
    val ticketCreationDate: Date,
)
