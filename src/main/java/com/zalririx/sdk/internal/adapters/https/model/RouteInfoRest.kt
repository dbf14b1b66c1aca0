/*
 * Wire form of the route of a public-transport leg.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg
import kotlinx.serialization.Serializable

@Serializable
internal data class RouteInfoRest(
    override val name: String?,
) : JourneyPTLeg.RouteInfo
