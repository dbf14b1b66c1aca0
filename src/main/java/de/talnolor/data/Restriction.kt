/*
 * Maps JSON keys first, last and opDays to a stop-index range with optional operating days; an
 * absent index defaults to -1.
 */
package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Restriction(
    @SerialName("first")
    val firstStopIndex: Int = -1,
    @SerialName("last")
    val lastStopIndex: Int = -1,
    @SerialName("opDays")
    val operationDays: OperationDays? = null,
)
