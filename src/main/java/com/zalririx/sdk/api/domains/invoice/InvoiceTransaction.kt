/*
 * A transaction that is an invoice, with its items.
 */
package com.zalririx.sdk.api.domains.invoice

interface InvoiceTransaction : Transaction {
    fun items(): List<InvoiceItem>
}
