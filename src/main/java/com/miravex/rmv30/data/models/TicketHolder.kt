/*
 * Immutable holder record with an optional birth date, two flags defaulting to false, and a
 * derived full name.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonModel
import java.util.Date

@JsonModel(generateAdapter = true)
data class TicketHolder(
    val firstName: String,
    val lastName: String,
    val dateOfBirth: Date?,
    val isTemporary: Boolean = false,
    val isLoggedInUser: Boolean = false
) {
    /**
     * Joined with one space each call, so an empty lastName leaves a trailing space.
     */
    val fullName: String
        get() = "$firstName $lastName"
}
