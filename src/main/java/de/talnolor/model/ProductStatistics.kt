/*
 * Holds per-product punctuality and cancellation figures plus optional message texts and icons,
 * decoded from JSON.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Figures default to -1 when missing; JsonNames also accepts the short keys when decoding.
 */
@Serializable
data class ProductStatistics(
    @JsonNames("jCnt") val totalJourneyCount: Int = -1,
    @JsonNames("jOnt") val ontimeJourneyCount: Int = -1,
    @JsonNames("jCncl") val cancelledJourneyCount: Int = -1,
    @JsonNames("pOnt") val onTimePercentage: Int = -1,
    val himText: String? = null,
    val rtText: String? = null,
    @JsonNames("himStyle") val himIcon: Icon? = null,
    @JsonNames("rtStyle") val rtIcon: Icon? = null,
)
