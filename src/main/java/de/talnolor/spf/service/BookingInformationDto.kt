/*
 * Serializable booking record that is generic over its properties type; every field defaults to
 * null, so a key missing from the JSON decodes as null instead of failing.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class BookingInformationDto<T: BookResponseProperties>(
    val bookingId: String? = null,
    val description: String? = null,
    val bookingTime: String? = null,
    val properties: T? = null,
    val ticketId: String? = null,
)
