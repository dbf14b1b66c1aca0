/*
 * Loads HTML ticket content over HTTPS and turns it into an Entitlement whose metadata records the
 * HTTP status, loading state and type. canFetch accepts HTTPS load URLs and entitlements already
 * marked as loaded HTML, and fetch returns null for everything else. showTicket opens a
 * TicketScreen keyed by the entitlement id through the activity's BookingNavigationHost.
 */
package de.talnolor.ticketing.web

import android.app.Activity
import android.content.Context
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementContent
import de.talnolor.data.ticketing.EntitlementLoadingState
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.data.ticketing.EntitlementType
import de.talnolor.proguard.Keep
import de.talnolor.ticketing.TicketFetcher
import talnolor.BookingNavigationHost
import talnolor.TicketScreen
import talnolor.provideClient
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches HTML tickets from their HTTPS load URL so that they can be shown in a ticket screen.
 */
@Keep
class HttpsTicketFetcher : TicketFetcher {
    /**
     * The two conditions are alternatives: an entitlement that is already loaded HTML passes even
     * without an HTTPS URL.
     */
    override fun canFetch(entitlement: EntitlementMeta): Boolean =
        URLUtil.isHttpsUrl(entitlement.loadURL)
                || entitlement.entitlementObjectType == EntitlementType.HTML && entitlement.loadingState == EntitlementLoadingState.LOADED

    /**
     * If loadURL is null, the copy has httpStatus 0, an unchanged loading state and a null type.
     */
    override suspend fun fetch(context: Context, ticketMeta: EntitlementMeta): Entitlement? =
        if (!canFetch(ticketMeta)) {
            null
        } else {
            var code = 0
            var state = ticketMeta.loadingState
            var content: String? = null
            var type: EntitlementType? = null
            val loadURL = ticketMeta.loadURL
            loadURL?.let {
                try {
                    val client = provideClient {

                        // With redirects off, a 3xx answer is not followed. For example, a 302
                        // sets code to 302 and state to FAILED, leaving content null.
                        followRedirects = false
                    }
                    val response = client.prepareGet(loadURL).execute()
                    code = response.status.value

                    // Only 200 counts as success; any other status, such as 204 or 404, marks the
                    // ticket FAILED.
                    if (code != HttpURLConnection.HTTP_OK) {
                        state = EntitlementLoadingState.FAILED
                    } else {
                        content = response.body<String?>()
                        type = EntitlementType.HTML
                        state = EntitlementLoadingState.LOADED
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that coroutine cancellation propagates instead of being recorded
                    // as a failed load.
                    throw e
                } catch (e: Exception) {

                    // Network or body errors keep whatever status was read. If the body read fails
                    // after a 200, the copy has httpStatus 200 but state FAILED.
                    state = EntitlementLoadingState.FAILED
                }

            }

            val meta = ticketMeta.copy(
                httpStatus = code,
                loadingState = state,
                entitlementObjectType = type
            )

            // Content is attached only when a body was read, and it is keyed by the same id as the
            // metadata.
            Entitlement(meta, content?.let { EntitlementContent(meta.id, it) })
        }

    /**
     * Ticket is displayed by a new ticket screen
     */
    override fun showTicket(activity: Activity, entitlement: Entitlement) {
        (activity as? BookingNavigationHost)?.navigation?.navigate(
            TicketScreen().apply {
                // The screen receives only the entitlement id. If the activity is not a
                // BookingNavigationHost or has no navigation, nothing is shown.
                arguments = bundleOf(
                    "de.talnolor.ticketing.web.TicketScreen.EXTRA_TICKET_ID" to entitlement.metadata.id
                )
            }, null, 7
        )
    }
}
