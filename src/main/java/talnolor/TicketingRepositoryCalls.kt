package talnolor

import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.data.ticketing.TicketingRepository

/**
 * The entitlement store's look-ups under the names the library's ticket code calls
 * (`TicketingRepository.instance.getEntitlement(id)`, `updateMeta(meta)`), done through its DAO.
 */

/** The stored entitlement of this id (its metadata with the content, if any), or null if none is stored. */
suspend fun TicketingRepository.getEntitlement(id: String): Entitlement? {
    val meta = dao.getEntitlementMeta(id) ?: return null
    return Entitlement(meta, dao.getEntitlementContent(id))
}

/** Replaces the stored metadata row of meta's id; nothing happens when no row of that id is stored. */
suspend fun TicketingRepository.updateMeta(meta: EntitlementMeta) {
    dao.updateMetadataList(listOf(meta))
}
