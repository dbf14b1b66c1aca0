package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonClass

/**
 * One page of the user's tickets, read through TicketListResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class TicketListResponse(
    val content: List<Ticket>,
)
