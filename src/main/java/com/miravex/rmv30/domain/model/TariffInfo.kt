/*
 * Closed set of three immutable tariff variants, so a when over TariffInfo can cover every case
 * without an else branch.
 */
package com.miravex.rmv30.domain.model

/**
 * Represents specific tariff data depending on the ticket product type.
 */
sealed class TariffInfo {
    /**
     * Every field defaults to null, so Standard() with no arguments is valid.
     */
    data class Standard(
        val validOn: String? = null,
        val validFrom: String? = null,
        val validUntil: String? = null,
        val from: String? = null,
        val to: String? = null,
        val via: String? = null,
        val priceLevel: String? = null,
        val startTG: String? = null
    ) : TariffInfo()

    /**
     * All four fields are required, non-null strings.
     */
    data class DTicket(
        val validOn: String,
        val validUntil: String,
        val tariffClass: String,
        val validityArea: String
    ) : TariffInfo()

    /**
     * Only discount may be left out; it defaults to null.
     */
    data class Cibo(
        val validOn: String,
        val tariffClass: String,
        val validityArea: String,
        val discount: String? = null
    ) : TariffInfo()
}
