package com.miravex.rmv30.domain.model

import com.miravex.rmv30.data.models.products.ProductInfo
import java.util.Date

/**
 * Sealed, so Empty, Ticket and Cibo are the only subtypes, and a `when` over ControlData can cover
 * every case without an else branch.
 */
sealed class ControlData {
    /**
     * A singleton with no fields, so callers can test for it by identity.
     */
    object Empty : ControlData()

    /**
     * Most optional fields default to null, but priceText has no default and must always be
     * passed, even when null.
     */
    data class Ticket(
        val groupId: ProductInfo.GroupId,
        val ticketId: String,
        val ticketCreationDate: Date,
        val validityStartDateTimeText: String? = null,
        val productName: String,
        val tariffInfoShort: String,
        val barcodeData: String? = null,
        val identification: Identification? = null,
        val fKVPName: String,
        val tariffInfo: TariffInfo,
        val termsAndConditionsText: String,
        val issuedBy: String,
        val disclaimer: String? = null,
        val priceText: String?,
        val issuedDateTimeText: String? = null,
        val subscriptionId: String? = null
    ) : ControlData()

    /**
     * Unlike Ticket, identification, validity start and issue text are required here, and the
     * issue time is held both as text and as a Date.
     */
    data class Cibo(
        val validityStartDateTimeText: String,
        val tariffInfoShort: String,
        val barcodeData: String? = null,
        val identification: Identification,
        val tariffInfo: TariffInfo,
        val productName: String,
        val termsAndConditionsText: String,
        val issuedBy: String,
        val ticketId: String,
        val issuedDateTimeText: String,
        val issuedDateTime: Date
    ) : ControlData()
}
