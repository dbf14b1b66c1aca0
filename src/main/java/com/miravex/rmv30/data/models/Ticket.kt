/*
 * Models a ticket as a tree of immutable data classes, each annotated with JsonModel so that an
 * adapter is generated for it. The top-level Ticket holds identifiers, state and dates, and nests
 * ExtraData, which in turn nests product, validity, holder and refund details. Nullable fields may
 * be null; the only fallback value applied is for the canceled flag.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonFieldName
import talnolor.JsonModel
import java.util.Date

@JsonModel(generateAdapter = true)
data class Ticket(
    val utn: String,
    val deviceId: String,
    val state: String,
    val creationDate: Date,
    val accountId: Int?,
    val name: String,
    val layout: String,
    val receiptNumber: String?,
    val extraData: ExtraData,
    @JsonFieldName(name = "canceled") val _canceled: Boolean?,
    val subscriptionServiceId: Long?,
    val effectiveValidityStart: Date?,
    val effectiveValidityEnd: Date?
) {
    /**
     * Computed once at construction: a null _canceled gives false. Being a body property, it is
     * left out of equals, hashCode and copy, but it always follows _canceled.
     */
    val isCanceled: Boolean = _canceled ?: false

    @JsonModel(generateAdapter = true)
    data class ExtraData(
        val barcodeData: String?,
        val controlGraphic: String?,
        val product: Product,
        val validity: Validity,
        val ticketHolder: TicketHolder,
        val refundDTO: RefundDTO?
    ) {
        /**
         * Price, Route and Dest are nested here, so their names do not clash with similarly named
         * classes elsewhere.
         */
        @JsonModel(generateAdapter = true)
        data class Product(
            val priceText: String,
            val price: Price,
            val productId: String,
            val productName: String,
            val termsAndConditions: String,
            val route: Route,
            val fkvpName: String,
            val tariffInfo: String,
            val tariffInfoShort: String,
            val validZones: List<Int>?
        ) {
            @JsonModel(generateAdapter = true)
            data class Price(
                val grossAmount: Long
            )

            @JsonModel(generateAdapter = true)
            data class Route(
                val origin: Dest,
                val via: Dest,
                val dest: Dest
            ) {
                @JsonModel(generateAdapter = true)
                data class Dest(
                    val id: String,
                    val name: String
                )
            }
        }

        /**
         * Holds both Date values and ready-made display texts, separate from the nullable
         * effectiveValidityStart and effectiveValidityEnd on Ticket.
         */
        @JsonModel(generateAdapter = true)
        data class Validity(
            val validityStart: Date,
            val validityEnd: Date,
            val validityStartText: String,
            val issuedDateTimeText: String
        )

        @JsonModel(generateAdapter = true)
        data class TicketHolder(
            val firstname: String,
            val lastname: String,
            val sex: Int,
            val dob: String?,
            val identificationText: String
        )

        /**
         * RefundDTO itself is nullable on ExtraData, and refundDate inside it may also be null.
         */
        @JsonModel(generateAdapter = true)
        data class RefundDTO(
            val refundDate: Date?
        )
    }
}
