/*
 * Serializable invoice period whose from and to strings are optional and default to null.
 */
package de.talnolor.spf.service.invoices

import kotlinx.serialization.Serializable

@Serializable
data class InvoicePeriodDto(val from: String? = null, val to: String? = null)
