/*
 * One sighting of a station beacon: its iBeacon identity and signal strength.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class BeaconSighting(
    val uuid: String,
    val major: Int,
    val minor: Int,
    val rssi: Int,
)
