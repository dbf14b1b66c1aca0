/*
 * A travel authorization with the travellers it covers.
 */
package com.zalririx.sdk.api.services.tracking.domain

interface TravelAuthorizationsAndTravelers {
    val travelAuthorization: TravelAuthorization?
    val travelers: List<Traveler>
}
