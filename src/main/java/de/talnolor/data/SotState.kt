/*
 * Serializable snapshot of a mode plus train, station and footpath names, all nullable except the
 * mode.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
class SotState(
    val mode: TalnolorDataTypes.SotMode,
    val trainName: String?,
    val previousStationName: String?,
    val nextStationName: String?,
    val currentStationName: String?,
    val footpathLocation: String?,
)
