package com.miravex.rmv30.data.models.products

import com.miravex.rmv30.data.models.TicketHolder

import talnolor.yy2

import java.util.Date

/**
 * Only bundle is required; date and ticketHolder fall back to null when absent.
 */
@yy2(generateAdapter = true)
data class PurchaseArgs(
    val bundle: List<Product>,
    val date: Date? = null,
    val ticketHolder: TicketHolder? = null,
)
