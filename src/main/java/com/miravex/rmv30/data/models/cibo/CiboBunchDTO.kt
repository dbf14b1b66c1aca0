/*
 * Describes a bunch of journeys booked by an account, with its state, optimized and raw prices,
 * dates and tickets, as read from and written to JSON by the generated Moshi adapter, with each
 * @Json name matching its property name. Only insertDate, creationDate and accountId are non-null,
 * so JSON lacking any of them is rejected, while every other property may be absent or null.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Bunch object
 */
@JsonClass(generateAdapter = true)
data class CiboBunchDTO(

    /**
     * State of bunch
     */
    @Json(name = "bunchState")
    val bunchState: BunchState?,

    /**
     * Creation time of the bunch inserted in backend system
     */
    @Json(name = "insertDate")
    val insertDate: Date,

    /**
     * Creation time of the bunch
     */
    @Json(name = "creationDate")
    val creationDate: Date,

    /**
     * Id of account which booked journey
     */
    @Json(name = "accountId")
    val accountId: String,

    /**
     * Name given by user for the bunch
     */
    @Json(name = "title")
    val title: String?,

    /**
     * List of journey results
     */
    @Json(name = "journeys")
    val journeys: List<CiboJourneyResult>?,

    /**
     * The price of the optimized trip.
     */
    @Json(name = "optimizedPrice")
    val optimizedPrice: PriceDto?,

    /**
     * Time when optimization process has been completed
     */
    @Json(name = "optimizationDate")
    val optimizationDate: Date?,

    /**
     * The price of the non optimized alternative used during the computation of savings.
     */
    @Json(name = "rawPrice")
    val rawPrice: PriceDto?,

    /**
     * Date of the reference alternative used for the computation of the savings.
     */
    @Json(name = "referenceDate")
    val referenceDate: Date?,

    /**
     * List of tickets to be displayed to the traveller.
     */
    @Json(name = "tickets")
    val tickets: List<TicketDTO>?
) {
    /**
     * Each constant maps to the JSON string of the same spelling; a bunchState string outside this
     * set fails parsing instead of becoming null.
     */
    enum class BunchState {
        @Json(name = "TEMPORARY") TEMPORARY,
        @Json(name = "INVOICED") INVOICED,
        @Json(name = "INVALID") INVALID,
        @Json(name = "FAILED") FAILED,
        @Json(name = "NON_OPTIMIZED") NON_OPTIMIZED,
        @Json(name = "OPTIMIZED") OPTIMIZED
    }
}
