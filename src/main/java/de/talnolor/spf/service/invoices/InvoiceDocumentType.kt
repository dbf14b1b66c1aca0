/*
 * Lists the two invoice document kinds, complete and simplified, which are the only values
 * allowed.
 */
package de.talnolor.spf.service.invoices

enum class InvoiceDocumentType {
    COMPLETE_INVOICE,
    SIMPLIFIED_INVOICE
}
