/*
 * Starts a coroutine for each entitlement meta that has a load URL and is not yet loaded. Each
 * coroutine marks its meta LOADING in the ticketing store, then fetches the ticket and adds it.
 */
package talnolor

import de.talnolor.data.ticketing.EntitlementLoadingState
import de.talnolor.data.ticketing.EntitlementMeta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EntitlementLoader(
    private val metas: List<EntitlementMeta>,
    private val loader: EntitlementRepository
) {
    suspend fun CoroutineScope.loadEntitlements() {
        for (meta in metas) {
            // Metas with no URL, or already LOADED in the list given at construction, start no
            // coroutine.
            if (meta.loadURL == null || meta.loadingState == EntitlementLoadingState.LOADED) {
                continue
            }

            launch {
                loader.ticketingStore.updateMeta(
                    meta.copy(
                        loadingState = EntitlementLoadingState.LOADING
                    )
                )
                // On a null fetch result nothing is added, and nothing here resets the LOADING
                // state.
                TicketFetcherRegistry.fetchTicket(loader.context, meta)?.let {
                    loader.ticketingStore.dao.addEntitlement(it)
                }
            }
        }
    }
}
