/*
 * One line of an invoice.
 */
package com.zalririx.sdk.api.domains.invoice

import com.zalririx.sdk.api.domains.Money

interface InvoiceItem {
    fun amount(): Money
}
