/*
 * Decides what a ticket request for a connection turns into: plain connection info,
 * recommendations, or a consent dialog followed by a booking screen. Each result is expressed as a
 * TicketResult. Loading prices and building URLs go to the wrapped DbTicketLoader, gated by
 * appConfig. The booking screen is bridged into coroutines through a launcher registered when this
 * object is built and a mutable callback that holds the waiting continuation. Because that
 * callback holds one continuation, a new booking flow replaces the one before it.
 */
package talnolor

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity
import com.miravex.rmv30.ui.tickets.deutschebahn.DBDataHandoffConsentDialogFragment
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.rmv.external.TalnolorDbTicketLoader
import de.talnolor.rmv.planner.ConnectionUserInputData
import java.util.Collections
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DbTicketLoader2(
    private val deutscheBahnRepository: DbTicketLoader,
    private val fragment: Fragment,
    private val appConfig: AppConfig
) : TalnolorDbTicketLoader {

    /**
     * Registration happens at construction, so this object must be created before the fragment
     * moves past creation, or AndroidX rejects it. The lambda reads the callback property each
     * time it runs, so it reaches whatever continuation was stored last.
     */
    private val bookingLauncher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(DBBookingActivity.BookingResultContract()) {
            getDBBookingActivityResultCallback(it)
        }

    // Resumes the suspended booking flow once the booking activity returns its result.
    private var getDBBookingActivityResultCallback: (DBBookingActivity.BookingResult) -> Unit = {}

    /**
     * Suspends until the booking activity finishes, then maps its result one-to-one onto a
     * TicketAction; a purchase keeps the activity's response string.
     */
    private suspend fun startBookingFlow(ticketUrl: String): TicketResult.TicketOutcome.TicketAction {
        val context = fragment.requireContext()

        // The callback is stored before the launch, so a result that comes back is always able to
        // resume this continuation.
        val bookingResult = suspendCoroutine<DBBookingActivity.BookingResult> { continuation ->
            getDBBookingActivityResultCallback = { continuation.resume(it) }

            val options = ActivityOptionsCompat.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_left
            )

            bookingLauncher.launch(ticketUrl, options)
        }

        return when (bookingResult) {
            DBBookingActivity.BookingResult.UserCancelled -> TicketResult.TicketOutcome.TicketAction.UserCancelled
            DBBookingActivity.BookingResult.UserClosed -> TicketResult.TicketOutcome.TicketAction.UserClosed
            is DBBookingActivity.BookingResult.PurchasedResult -> TicketResult.TicketOutcome.TicketAction.Purchase(
                bookingResult.response
            )
        }
    }

    /**
     * With no price on the input, it returns connection info so the caller can continue without DB
     * ticketing.
     */
    suspend fun resolveTicketPrice(connectionUserInputData: ConnectionUserInputData): TicketResult {
        val ticketPrice = connectionUserInputData.dbTicketPrice
            ?: return run {
                // Dates in the past are raised to now: an input date of yesterday gives now, while
                // next Monday stays next Monday, and a missing date becomes now.
                val date = connectionUserInputData.date?.let { Collections.max(listOf(it, Date())) } ?: Date()

                ConnectionTicketOutcome(
                    ConnectionInfo(
                        connectionUserInputData.sid,
                        connectionUserInputData.vid,
                        connectionUserInputData.did,
                        date
                    )
                )
            }

        if (appConfig.isDbTicketingEnabled()) {
            // A known price leads to recommendations built from the input. Without a price, the
            // price's URL is parsed into an id and the consent and booking path runs.
            return if (ticketPrice.price != null) {
                TicketResult.TicketOutcome.ShowRecommendations(
                    deutscheBahnRepository.toQuery(
                        connectionUserInputData
                    )
                )
            } else {
                val ticketUrl = deutscheBahnRepository.parseTicketUrl(ticketPrice.url)!!
                fetchPriceWithConsent(ticketUrl, null)
            }
        } else {
            // With ticketing turned off, the result is treated as a cancellation.
            return TicketResult.TicketOutcome.TicketAction.UserCancelled
        }
    }

    suspend fun fetchPriceWithConsent(
        destinationId: String,
        tokenData: TicketHolder?
    ): TicketResult.TicketOutcome.TicketAction {
        // If checkout is not possible for this token, the dialog is skipped and booking goes ahead
        // without consent.
        val consentChoice = if (!deutscheBahnRepository.canCheckOut(tokenData)) {
            DBDataHandoffConsentDialogFragment.ConsentChoice.CONTINUE_NO_CONSENT
        } else {
            DBDataHandoffConsentDialogFragment.showConsent(fragment.parentFragmentManager)
        }

        return when (consentChoice) {
            DBDataHandoffConsentDialogFragment.ConsentChoice.CANCELLED -> TicketResult.TicketOutcome.TicketAction.UserCancelled

            DBDataHandoffConsentDialogFragment.ConsentChoice.CONTINUE_NO_CONSENT -> {
                // Only the consent branch passes the token data and the true flag into the URL.
                startBookingFlow(deutscheBahnRepository.buildTicketUrl(destinationId, false, null))
            }

            DBDataHandoffConsentDialogFragment.ConsentChoice.CONTINUE_WITH_CONSENT -> {
                startBookingFlow(deutscheBahnRepository.buildTicketUrl(destinationId, true, tokenData))
            }

            DBDataHandoffConsentDialogFragment.ConsentChoice.SHOW_PRIVACY -> TicketResult.TicketOutcome.TicketAction.ShowPrivacy
        }
    }

    override suspend fun loadDbTicketPrice(connectionUserInputData: ConnectionUserInputData): DbTicketPrice? =
        if (appConfig.isDbTicketingEnabled()) {
            deutscheBahnRepository.loadDbTicketPrice(connectionUserInputData)
        } else {
            // With ticketing off, the empty price is returned rather than null.
            DbTicketLoader.EMPTY_PRICE
        }

    /**
     * Nested sealed levels let callers match broadly on outcomes or narrowly on actions the user
     * took.
     */
    sealed interface TicketResult {
        sealed interface TicketOutcome : TicketResult {
            sealed interface TicketAction : TicketOutcome {
                data object UserCancelled : TicketAction
                data object UserClosed : TicketAction
                data object ShowPrivacy : TicketAction

                data class Purchase(
                    val res: String
                ) : TicketAction
            }

            data class ShowRecommendations(
                val query: DeutscheBahnQuery
            ) : TicketOutcome
        }
    }
}
