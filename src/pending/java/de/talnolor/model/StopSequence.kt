/*
 * Holds a serializable sequence of stops with its departure date, operation days and progress, and
 * acts itself as a read-only List<Stop> by delegating to the private stops list. Builder starts
 * from a copy of every field of an existing sequence, so callers can change only some fields and
 * build a new instance.
 */
package de.talnolor.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StopSequence(
    @SerialName("depDate") @Contextual public val departureDate: LocalDate? = null,
    private val stops: List<Stop> = emptyList(),
    @SerialName("opDays") val operationDays: List<OperationDays> = emptyList(),
    @SerialName("prevStop") val previousStopIndex: Int = -1,
    @SerialName("prog") val progress: Int = -1,
    val isOffline: Boolean = false
) : List<Stop> by stops {
    class Builder(original: StopSequence = StopSequence()) {
        var departureDate: LocalDate? = original.departureDate
        var stops: List<Stop> = original.stops
        var operationDays: List<OperationDays> = original.operationDays
        var previousStopIndex: Int = original.previousStopIndex
        var progress: Int = original.progress
        var isOffline: Boolean = original.isOffline

        fun build(): StopSequence {
            return StopSequence(
                departureDate = departureDate,
                stops = stops,
                operationDays = operationDays,
                previousStopIndex = previousStopIndex,
                progress = progress,
                isOffline = isOffline
            )
        }
    }
}
