/*
 * Marks a source as either a ticket keyed by utn and groupId or Cibo.
 */
package com.miravex.rmv30.domain

sealed class SourceType {
    data class Ticket(
        val utn: String,
        val groupId: String
    ) : SourceType()

    data object Cibo : SourceType()
}
