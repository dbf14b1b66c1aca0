/*
 * Holds a journey result parsed from JSON by Moshi: its times, stops, prices, checkout reason,
 * legs, ticket ids and processing state. Equality and hashing are overridden, so two results that
 * differ only in price, state or other fields still count as the same entry in sets and maps.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.util.Date

/**
 * Moshi's generated adapter fills in the Kotlin defaults when a key is absent, but it fails on a
 * missing non-null field that has no default, such as journeyId or journeyStart.
 */
@JsonClass(generateAdapter = true)
data class CiboJourneyResult(

    val timeJourneyEnded: Instant? = null,

    @Json(name = "serviceClass") val classLevel: JourneyClassLevel?,

    @Deprecated(message = "remove")
    val isSparPassUsed: Boolean = false,

    val price: PriceDto? = null,
    val finalPrice: PriceDto? = null,
    val rawPrice: PriceDto? = null,
    val journeyId: String,
    val trackerId: String?,
    val journeyStart: Date,
    val journeyEnd: Date,
    val startStop: String,
    val endStop: String,
    val checkoutReason: CheckoutReason,
    val legs: List<JourneyResultLeg>?,
    @Json(name = "ticketIds") val ticketId: List<String>,
    val journeyState: JourneyState?,
    val pass: String = "",
    val corrected: Boolean = false) {

    enum class JourneyState {
        @Json(name = "BUFFERED") BUFFERED,
        @Json(name = "INVOICED") INVOICED,
        @Json(name = "INVALID") INVALID,
        @Json(name = "FAILED") FAILED,
        @Json(name = "AWAITING_CLEARING") AWAITING_CLEARING,
        @Json(name = "CLEARED") CLEARED,
        @Json(name = "CANCELLED") CANCELLED;


    }

    enum class CheckoutReason {
        /**
         * Wire values are camelCase strings that map onto the upper-case constants.
         */
        @Json(name = "beOut") BE_OUT,
        @Json(name = "userAction") USER_ACTION,
        @Json(name = "trackingIdle") TRACKING_IDLE,
        @Json(name = "backendAutoClose") BACKEND_AUTO_CLOSE,
        @Json(name = "backendZombieClose") BACKEND_ZOMBIE_CLOSE,
        @Json(name = "unknown") UNKNOWN,
        @Json(name = "closedElsewhere") CLOSED_ELSEWHERE
    }

    // Identity is defined by journeyId and trackerId only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class, so it returns false here.
        if (javaClass != other?.javaClass) return false

        other as CiboJourneyResult

        if (journeyId != other.journeyId) return false
        if (trackerId != other.trackerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = journeyId.hashCode()
        // A null trackerId contributes 0, so two results with the same journeyId and null trackers
        // hash alike, as equals requires.
        result = 31 * result + (trackerId?.hashCode() ?: 0)
        return result
    }
}
