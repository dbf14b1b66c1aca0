/*
 * Holds a ticket user's first and last name, plus an optional date of birth kept as plain text.
 */
package com.miravex.rmv30.data.models.subscription

import talnolor.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionTicketUser(
    val firstname: String,
    val lastname: String,
    val dateOfBirth: String?
)
