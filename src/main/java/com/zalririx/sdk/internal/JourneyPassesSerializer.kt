/*
 * The passes a journey was priced with, by kind.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3

internal object JourneyPassesSerializer : PolymorphicListSerializer<JourneyV3.Pass>(JourneyV3.Pass::class)
