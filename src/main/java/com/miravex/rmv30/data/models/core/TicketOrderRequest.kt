/*
 * Carries the fields of a ticket order request and is marked for a generated JSON adapter.
 */
package com.miravex.rmv30.data.models.core

import talnolor.JsonClass

/**
 * The first five properties are required, and every later one defaults to null, so callers may
 * omit them.
 */
@JsonClass(generateAdapter = true)
data class TicketOrderRequest(
    val mandantId: Int,
    val channelId: Int,
    val clientId: String,
    val clientTrxId: Long,
    val offerRef: String,
    val accountId: String? = null,
    val sync: Boolean? = null,
    val orderInvoiceMethod: TicketOrderInvoiveMethod? = null,
    val redirectPaymentMethod: TicketOrderRedirectPaymentMethod? = null,
    val pat: String? = null,
    val paymentMethodNonce: String? = null,
    val deviceData: String? = null,
    val ticketUser: TicketOrderTicketUser? = null,
    val additionalTicketUser: List<String>? = null,
    val couponCode: String? = null
)
