/*
 * Supplies the flavor-specific values that AppConfig exposes by delegation. baseUrlSubdomain
 * becomes part of every service base URL built in AppConfig.
 */
package com.miravex.rmv30

object AppConfigEx : FlavoredAppConfig {
    override val baseUrlSubdomain = "rmv"
    override val cancellationEnabled = true
    override val ticketCreationDateAfter = 1622498400L
    override val isCiboEnabled = true

    override val isDBBookingEnabled: Boolean = true
    override val isDTicketEnabled: Boolean = true
    override val isETicketAvailable: Boolean = false
    override val isMoticsEnabled: Boolean = false
    override val isSparPassEnabled: Boolean = true
}
