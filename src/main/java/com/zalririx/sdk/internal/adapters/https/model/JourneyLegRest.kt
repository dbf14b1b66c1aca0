/*
 * Wire form of a journey leg; "type" tells public-transport and other legs apart.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import kotlinx.serialization.Serializable

@Serializable
internal sealed class JourneyLegRest : JourneyLeg
