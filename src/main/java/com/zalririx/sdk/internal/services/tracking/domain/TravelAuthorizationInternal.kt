/*
 * A travel authorization together with the token that renders it.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorization

internal interface TravelAuthorizationInternal : TravelAuthorization {
    val travelToken: TravelTokenRestV3
}
