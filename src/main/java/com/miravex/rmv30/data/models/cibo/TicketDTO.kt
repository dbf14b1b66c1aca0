/*
 * Holds one ticket record as it is read from and written to JSON with Moshi. Every @Json name
 * matches its property, and the nullable types mark which keys may be null or absent. The stops,
 * the end of validity, the tariff and print texts and the optimization date are optional, and
 * every other field is required.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class TicketDTO(
    @Json(name = "id")
    val id: Long,
    @Json(name = "receiptNumber")
    val receiptNumber: String,
    @Json(name = "productId")
    val productId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "price")
    val price: PriceDto,
    @Json(name = "origin")
    val origin: Stop?,
    @Json(name = "destination")
    val destination: Stop?,
    @Json(name = "via")
    val via: Stop?,
    @Json(name = "validityStart")
    val validityStart: Date,
    @Json(name = "validityEnd")
    val validityEnd: Date?,
    @Json(name = "timeAreaTariffInfo")
    val timeAreaTariffInfo: String?,
    @Json(name = "optimizationDate")
    val optimizationDate: Date?,
    @Json(name = "journeyIds")
    val journeyIds: List<String>,
    @Json(name = "passes")
    val passes: List<String>,
    @Json(name = "priceCategoryPrint")
    val priceCategoryPrint: String?,
    @Json(name = "ticketId")
    val ticketId: String,
    @Json(name = "state")
    val state: State
) {
    /**
     * A ticket's status; the adapter maps a JSON string to one of these constants by its constant
     * name.
     */
    enum class State { ORDERED, PENDING, CANCELLED, FAILED }
}
