/*
 * Serializable group of invoices with a total and date; any missing field deserializes as null.
 */
package de.talnolor.spf.service.invoices

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceGroupDto(
    val items: List<InvoiceDto>? = null,
    val total: HclPriceDto? = null,
    val date: String? = null,
)
