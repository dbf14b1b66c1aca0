/*
 * Decodes a response that pairs an optional travel authorization with a list of travelers, exposed
 * as TravelAuthorizationsAndTravelers; the travelers list is read through TravelerListSerializer.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorizationsAndTravelers
import com.zalririx.sdk.api.services.tracking.domain.Traveler
import com.zalririx.sdk.internal.TravelerListSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames lets decoding also accept the keys travelAuthorisation and travellers, alongside the
 * property names.
 */
@Serializable
internal data class TravelAuthorizationsAndTravelersRest(
    @JsonNames("travelAuthorisation")
    override val travelAuthorization: TravelAuthorizationImpl?,
    @JsonNames("travellers")
    @Serializable(with = TravelerListSerializer::class)
    override val travelers: List<Traveler>,
) : TravelAuthorizationsAndTravelers
