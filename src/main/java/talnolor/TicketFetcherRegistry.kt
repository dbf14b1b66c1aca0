/*
 * Sends ticket display and fetching to the first registered fetcher that accepts an entitlement's
 * metadata. List order sets priority, and fetchers must be assigned before either method is
 * called.
 */
package talnolor

import android.app.Activity
import android.content.Context
import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementLoadingState
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.data.ticketing.TicketingRepository
import de.talnolor.ticketing.TicketFetcher

object TicketFetcherRegistry {
    lateinit var fetchers: List<TicketFetcher>

    /**
     * Returns false when the repository has no entitlement for the id or no fetcher accepts its
     * metadata.
     */
    suspend fun showTicket(activity: Activity, ticketId: String): Boolean {
        val entitlement = TicketingRepository.instance.getEntitlement(ticketId)
        if (entitlement != null) {
            val fetcher = fetchers.firstOrNull {
                it.canFetch(entitlement.metadata)
            }

            if (fetcher != null) {
                fetcher.showTicket(activity, entitlement)
                return true
            }
        }

        return false
    }

    suspend fun fetchTicket(
        context: Context,
        meta: EntitlementMeta
    ): Entitlement? {
        val fetcher = fetchers.firstOrNull { it.canFetch(meta) }
        if (fetcher != null) {
            return fetcher.fetch(context, meta)
        }
        // When no fetcher can handle the metadata, it is stored with a FAILED loading state, and
        // the caller gets null.
        val newMeta = meta.copy(loadingState = EntitlementLoadingState.FAILED)
        TicketingRepository.instance.updateMeta(newMeta)
        return null
    }
}
