/*
 * Enumerates location sources; LocationProviderSerializer, not the default enum naming, maps these
 * constants to and from serialized form.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.LocationProviderSerializer
import kotlinx.serialization.Serializable

@Serializable(with = LocationProviderSerializer::class)
enum class LocationProvider {
    UNKNOWN, MOCK, GOOGLE_MAPS_API;
}
