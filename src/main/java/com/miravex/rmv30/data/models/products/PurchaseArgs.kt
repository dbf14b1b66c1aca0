/*
 * Holds the products to buy as bundle, with an optional date and ticket holder that both default
 * to null.
 */
package com.miravex.rmv30.data.models.products

import com.miravex.rmv30.data.models.TicketHolder

import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class PurchaseArgs(
    val bundle: List<Product>,
    val date: Date? = null,
    val ticketHolder: TicketHolder? = null,
)
