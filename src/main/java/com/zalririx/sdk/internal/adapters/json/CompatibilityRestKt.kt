/*
 * Maps compatibility to a tracking warning: only OLD gives OldClient, and every other value gives
 * null.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal fun CompatibilityRest.toWarning(): JourneyTracking.Warning? = when(this) {
    CompatibilityRest.OLD -> JourneyTracking.Warning.OldClient
    else -> null
}
