/*
 * Invoice item for one journey.
 */
package com.zalririx.sdk.api.domains.invoice

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.user.TicketSettings

/**
 * Adds the journey's details to the amount() that every InvoiceItem has; journeyPrice is a
 * separate value and may be null.
 */
interface JourneyInvoiceItem : InvoiceItem {
    fun journeyId(): String?
    fun journeyPrice(): Money?
    fun start(): TemporalStation
    fun end(): TemporalStation
    fun ticketOptions(): TicketSettings
    fun consumptionUser(): InvoiceConsumptionUser?
}
