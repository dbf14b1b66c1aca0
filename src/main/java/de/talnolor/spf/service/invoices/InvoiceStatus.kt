/*
 * Enumerates invoice states; declaration order fixes each constant's ordinal.
 */
package de.talnolor.spf.service.invoices

enum class InvoiceStatus { CREATED, WAITING_PAYMENT, MATCHED_INVOICE, OPEN_PAYMENT, COMPLETED }
