/*
 * Describes one invoice as a serializable data class; every property is nullable and defaults to
 * null, so a payload that leaves out any field still decodes.
 */
package de.talnolor.spf.service.invoices

import kotlinx.serialization.Serializable

/**
 * The serialization plugin needs every nested type used here, such as InvoicePeriodDto,
 * InvoiceStatus and PaymentExecutionDto, to be serializable as well.
 */
@Serializable
data class InvoiceDto(
    val invoiceId: String? = null,
    val transactionId: String? = null,
    val issuerId: String? = null,
    val providerId: String? = null,
    val providerFullName: String? = null,
    val invoiceDownloadUrl: String? = null, // URL for downloading the invoice file
    val total: Int? = null,
    val currency: String? = null,
    val invoicePeriod: InvoicePeriodDto? = null,
    val documentType: InvoiceDocumentType? = null, // Type of the invoice document
    val mobilityBudgetExports: InvoiceMobilityBudgetExport? = null,
    val status: InvoiceStatus? = null, // Status of the invoice
    val orderNumber: String? = null, // Order number associated with the invoice
    val paymentExecutions: List<PaymentExecutionDto>? = null,
    val adjustedPrice: Float? = null,
    val invoiceNumber: String? = null,
    val paymentExecutionId: String? = null,
    val collectionsBillingUnitId: String? = null,
)
