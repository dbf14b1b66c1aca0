package com.miravex.rmv30.data.models.core

import talnolor.yy2

/**
 * When sex is absent it falls back to "0". dob has no default and becomes null when absent.
 */
@yy2(generateAdapter = true)
data class TicketOrderTicketUser(
    val sex: String = "0",
    val firstname: String,
    val lastname: String,
    val dob: String?,
)
