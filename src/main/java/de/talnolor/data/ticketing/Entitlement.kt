/*
 * An entitlement (ticket) as the entitlement database hands it out: its metadata row with the content row of the same
 * id, when one is stored.
 */
package de.talnolor.data.ticketing

data class Entitlement(
    val metadata: EntitlementMeta,
    val content: EntitlementContent?
)
