/*
 * The provider of a position by its wire name.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.LocationProvider

internal object LocationProviderSerializer : NamedEnumSerializer<LocationProvider>(
    "com.zalririx.sdk.LocationProvider",
    mapOf(
        LocationProvider.UNKNOWN to "unknown",
        LocationProvider.MOCK to "mock",
        LocationProvider.GOOGLE_MAPS_API to "googleMapsApi",
    ),
    LocationProvider.UNKNOWN
)
