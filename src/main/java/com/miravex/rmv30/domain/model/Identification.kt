/*
 * Immutable value pairing a ticket holder with an ID type and optional fellow passengers.
 */
package com.miravex.rmv30.domain.model

data class Identification(
    val ticketHolder: String,
    val idType: String,
    val fellowPassengers: List<String>? = null
)
