package com.miravex.rmv30

/**
 * Flavor-specific settings that AppConfig exposes by delegation; AppConfigEx supplies their
 * values, including the subdomain used in the base URLs.
 */
interface FlavoredAppConfig {
    val baseUrlSubdomain: String
    val cancellationEnabled: Boolean
    val ticketCreationDateAfter: Long // epoch
    val isCiboEnabled: Boolean

    val isDBBookingEnabled: Boolean
    val isDTicketEnabled: Boolean
    val isETicketAvailable: Boolean
    val isMoticsEnabled: Boolean
    val isSparPassEnabled: Boolean
}
