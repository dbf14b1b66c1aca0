/*
 * A lookup of nearby stations: its outcome and, when found, the stations, nearest first.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Station

data class NearbyStationsEvent(
    val state: NearbyStationsState,
    val stations: List<Station> = emptyList(),
)
