/*
 * Client compatibility status, decoded through a custom serializer, with a mapping to a tracking
 * not-ready reason.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.CompatibilityRestSerializer
import kotlinx.serialization.Serializable

@Serializable(with = CompatibilityRestSerializer::class)
internal enum class CompatibilityRest {
    LATEST, OLD, UNSUPPORTED, UNKNOWN, ERROR;

    /**
     * Only UNSUPPORTED maps to EXPIRED_CLIENT; LATEST, OLD, UNKNOWN and ERROR return null.
     */
    fun toNotReadyReason(): JourneyTracking.NotReadyReason? = when(this) {
        UNSUPPORTED -> JourneyTracking.NotReadyReason.EXPIRED_CLIENT
        else -> null
    }
}
