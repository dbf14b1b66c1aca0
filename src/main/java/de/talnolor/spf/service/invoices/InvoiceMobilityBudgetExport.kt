/*
 * Wraps one required mobility budget export status; deserialization fails when the status is
 * missing.
 */
package de.talnolor.spf.service.invoices

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceMobilityBudgetExport(
    val status: MobilityBudgetExportStatus,
)
