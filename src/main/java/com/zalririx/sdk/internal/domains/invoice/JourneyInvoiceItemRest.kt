/*
 * Holds one journey line of an invoice as decoded with kotlinx.serialization and exposes it
 * through the public JourneyInvoiceItem interface; each getter returns its decoded field, with the
 * REST station and consumption-user types handed out as their API interfaces.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceConsumptionUser
import com.zalririx.sdk.api.domains.invoice.JourneyInvoiceItem
import com.zalririx.sdk.api.domains.invoice.TemporalStation
import com.zalririx.sdk.api.domains.user.TicketSettings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "journey" is the discriminator value kotlinx.serialization matches when this
 * item is decoded polymorphically.
 */
@Serializable
@SerialName("journey")
internal data class JourneyInvoiceItemRest(
    val amount: Money,
    val journeyId: String?,
    val journeyPrice: Money?,
    val start: TemporalStationRest,
    val end: TemporalStationRest,
    val ticketOptions: TicketSettings,
    val consumptionUser: InvoiceConsumptionUserRest?
) : JourneyInvoiceItem {

    override fun amount(): Money = amount

    override fun consumptionUser(): InvoiceConsumptionUser? = consumptionUser

    override fun end(): TemporalStation = end

    override fun journeyId(): String? = journeyId

    override fun journeyPrice(): Money? = journeyPrice

    override fun start(): TemporalStation = start

    override fun ticketOptions(): TicketSettings = ticketOptions
}
