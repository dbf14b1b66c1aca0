/*
 * An entitlement (ticket) as the entitlement database hands it out: its metadata row with the content row of the same
 * id, when one is stored. Declared nowhere in the first commit; written from EntitlementDao.
 */
package de.talnolor.data.ticketing

data class Entitlement(
    val metadata: EntitlementMeta,
    val content: EntitlementContent?
)
