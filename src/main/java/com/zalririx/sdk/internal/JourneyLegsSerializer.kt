/*
 * The legs of a journey, by kind.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg

internal object JourneyLegsSerializer : PolymorphicListSerializer<JourneyLeg>(JourneyLeg::class)
