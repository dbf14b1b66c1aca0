package de.talnolor.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a frequency of journeys.
 * @property shortestWaitTime the shortest wait time
 * @property longestWaitTime the longest wait time
 * @property journeys the journeys belonging to this frequency
 */
@Serializable
data class JourneyFrequency(
	@SerialName("shortWT")
	val shortestWaitTime: Int,
	@SerialName("longWT")
	val longestWaitTime: Int,
	val journeys: List<@Contextual Journey> = listOf()
)
