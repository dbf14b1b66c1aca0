/*
 * Models a journey leg that is not public transport as a serializable JourneyLegRest subtype that
 * also exposes the JourneyNonPTLeg API interface.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyNonPTLeg
import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name reuses TYPE, so the class discriminator written during polymorphic encoding
 * always matches the type getter.
 */
@SerialName(JourneyNonPTLegRest.TYPE)
@Serializable
internal data class JourneyNonPTLegRest(
    @Serializable(InstantSerializer::class)
    override val startTime: Instant,
    @Serializable(InstantSerializer::class)
    override val endTime: Instant,
    @Contextual
    override val transportType: NonPTTransportType,
) : JourneyNonPTLeg, JourneyLegRest() {

    /**
     * The getter has no backing field, so kotlinx.serialization does not write it as a property.
     */
    override val type: String
        get() = TYPE

    companion object {
        const val TYPE = "NonPT"
    }
}
