/*
 * Holds punctuality counts and on-time percentage for a product as decoded from JSON, together
 * with optional message texts and the icon styles that go with them.
 */
package de.talnolor.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames lets decoding accept either the short key, such as jCnt, or the property name; any
 * count or percentage missing from the input stays at -1.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class ProductStatistics(
    @JsonNames("jCnt")
    val totalJourneyCount: Int = -1,

    @JsonNames("jOnt")
    val ontimeJourneyCount: Int = -1,

    @JsonNames("jCncl")
    val cancelledJourneyCount: Int = -1,

    @JsonNames("pOnt")
    val onTimePercentage: Int = -1,

    val himText: String? = null,
    val rtText: String? = null,

    @JsonNames("himIcon")
    val himStyle: StyledProductIcon? = null,

    @JsonNames("rtIcon")
    val rtStyle: StyledProductIcon? = null
)
