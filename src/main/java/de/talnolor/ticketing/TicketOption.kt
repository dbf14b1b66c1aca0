/*
 * Serializable pair of a display title and the URL behind it.
 */
package de.talnolor.ticketing

import kotlinx.serialization.Serializable

@Serializable
class TicketOption(val title: String, val url: String)
