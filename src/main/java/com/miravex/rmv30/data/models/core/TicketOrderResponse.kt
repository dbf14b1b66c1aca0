/*
 * Models the reply to a ticket order: an optional ticket with utn, an optional state and three
 * prices, plus optional result text; each Price holds integer gross and tax amounts.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketOrderResponse(
    val ticket: Ticket?,
    val resultText: String?
) {
    @JsonClass(generateAdapter = true)
    data class Ticket(
        val utn: String,
        val state: String?,
        val incentiveAmount: Price?,
        val price: Price,
        val originPrice: Price?
    )

    @JsonClass(generateAdapter = true)
    data class Price(
        val grossAmount: Int,
        val taxAmount: Int
    )
}
