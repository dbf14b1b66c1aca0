/*
 * Holds shortest and longest wait times under short serial names, plus journeys decoded via
 * MigrationJourneySerializer.
 */
package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JourneyFrequency(
    @SerialName("shortWT") val shortestWaitTime: Int,
    @SerialName("longWT") val longestWaitTime: Int,
    val journeys: List<@Serializable(with = MigrationJourneySerializer::class) Journey> = emptyList()
)
