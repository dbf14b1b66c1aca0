/*
 * Serializable invoice list response holding page data and invoice groups; null defaults let
 * absent keys decode.
 */
package de.talnolor.spf.service.invoices

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceResponseList (
    val invoicePage : PageResponseDto? = null,
    val summaryPage: PageResponseDto? = null,
    val groups  : List<InvoiceGroupDto>? = null)
