/*
 * Holds the optional addresses, start time, message, features and start/end coordinates of an
 * offer request as a serializable subtype of OfferRequestProperties.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts input that leaves any of them out.
 */
@Serializable
data class GefosOfferRequestProperties(
    val centerName: String? = null,
    val startTime: String? = null,
    val street: String? = null,
    val city: String? = null,
    val destStreet: String? = null,
    val destCity: String? = null,
    val message: String? = null,
    val features: List<Feature>? = null,
    val start: GeoLocation? = null,
    val end: GeoLocation? = null
) : OfferRequestProperties()
