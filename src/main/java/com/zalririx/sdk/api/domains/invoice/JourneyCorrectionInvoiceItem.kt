/*
 * Invoice item correcting the price of an earlier journey.
 */
package com.zalririx.sdk.api.domains.invoice

import com.zalririx.sdk.api.domains.Instant

interface JourneyCorrectionInvoiceItem : InvoiceItem {
    fun journeyId(): String?
    fun correctedAt(): Instant
    fun consumptionUser(): InvoiceConsumptionUser?
}
