/*
 * Holds a ticket holder's name, sex and optional date of birth.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketOrderTicketUser(
    val sex: String = "0",
    val firstname: String,
    val lastname: String,
    val dob: String?,
)
