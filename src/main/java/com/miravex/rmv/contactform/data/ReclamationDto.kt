/*
 * Complaint payload with the sender's salutation, name, email, issue, htUserId, origin and
 * destination stops with timestamps, journeyID and message.
 */
package com.miravex.rmv.contactform.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReclamationDto(
    val formOfAddress: FormOfAddress,
    val firstName: String,
    val lastName: String,
    val email: String,
    val issue: String,
    val htUserId: String,
    val originStop: String,
    val originTimestamp: String,
    val destinationStop: String,
    val destinationTimestamp: String,
    val journeyID: String,
    val message: String
)
