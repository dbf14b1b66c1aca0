/*
 * Two categories a ticket can be put in: CIBO or any other.
 */
package com.miravex.rmv30.data.repositories.tickets

enum class TicketCategory {
    CIBO,
    OTHER,
    CANCELLED
}
