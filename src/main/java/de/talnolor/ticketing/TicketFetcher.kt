package de.talnolor.ticketing

import android.app.Activity
import android.content.Context

import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementMeta

/**
 * A ticket source. canFetch tells whether this fetcher applies to an EntitlementMeta. fetch suspends
 * until it has the Entitlement (null when it could not get one). showTicket displays
 * an Entitlement that fetch produced.
 */
interface TicketFetcher {
    /**
     * Determines if the [TicketFetcher] can fetch the [Entitlement]
     * for the given [EntitlementMeta].
     * @param productParameters
     * @return true if the [TicketFetcher] can fetch the [Entitlement]
     */
    fun canFetch(productParameters: EntitlementMeta): Boolean

    /**
     * Fetches the [Entitlement] for the given [EntitlementMeta].
     * @param productParameters the [EntitlementMeta] containing detailed information
     *                                      about the ticket to fetch
     * @return the [Entitlement] object
     */
    suspend fun fetch(context: Context, productParameters: EntitlementMeta): Entitlement?

    /**
     * Shows the fetched [Entitlement] to the user.
     *
     * @param activity the current [Activity]
     * @param entitlement    the [Entitlement] previously fetched by [fetch]
     */
    fun showTicket(activity: Activity, entitlement: Entitlement)
}
