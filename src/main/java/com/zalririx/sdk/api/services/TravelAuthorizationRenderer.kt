/*
 * Maps a TravelAuthorization to a Flow that callers collect for TravelAuthorizationRendering
 * values.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorization
import kotlinx.coroutines.flow.Flow

interface TravelAuthorizationRenderer {
    fun render(travelAuthorization: TravelAuthorization): Flow<TravelAuthorizationRendering>
}
