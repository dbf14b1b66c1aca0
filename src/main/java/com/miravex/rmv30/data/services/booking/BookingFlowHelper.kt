/*
 * Routes a connection's ticket request either to an RMV recommendation screen or to a Deutsche
 * Bahn booking flow, and supplies DB ticket prices to the TALNOLOR loader. startBookingFlow picks the
 * branch from the price data. startDBBookingFlow asks for data-handoff consent when the repository
 * requires it and builds the purchase URL. performDBBookingFlow then launches the booking activity
 * and suspends until its result arrives. The launcher is registered at construction and shares one
 * callback field, reassigned on each launch, so only one booking flow can await a result at a
 * time.
 */
package com.miravex.rmv30.data.services.booking

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository
import com.miravex.rmv30.resources.R
import com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity
import com.miravex.rmv30.ui.tickets.deutschebahn.DBDataHandoffConsentDialogFragment
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.rmv.external.TalnolorDbTicketLoader
import de.talnolor.rmv.planner.ConnectionUserInputData
import java.util.Date
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Helper class to encapsulate all the logic for handling the logic for ticket purchases
 */
class BookingFlowHelper @Inject constructor(
	private val deutscheBahnRepository: DeutscheBahnRepository,
	private val fragment: Fragment,
	private val appConfig: AppConfig
) : TalnolorDbTicketLoader {

	/**
	 * Assigned just before each launch and invoked by the launcher's result lambda; a result that
	 * arrives before any launch of this instance is ignored.
	 */
	private var getDBBookingActivityResultCallback: (res: DBBookingActivity.BookingResult) -> Unit = {}

	/**
	 * Registered in the constructor because AndroidX requires result launchers to be registered
	 * before the fragment is started.
	 */
	private val getDBBookingActivityResult = fragment.registerForActivityResult(
		DBBookingActivity.StartForResult()
	) {
		getDBBookingActivityResultCallback(it)
	}

	sealed interface FlowResult {
		sealed interface DB : FlowResult {
			sealed interface Booking : DB {
				data class Purchase(val res: String) : Booking
				data object UserCancelled : Booking
				data object UserClosed : Booking
				data object ShowPrivacy : Booking
			}

			data class ShowRecommendations(val query: DeutscheBahnQuery) : DB
		}

		sealed interface RMV : FlowResult {
			data class ShowRecommendations(val connectionInfo: ConnectionInfo) : RMV
		}
	}

	private suspend fun performDBBookingFlow(url: String): FlowResult.DB.Booking {
		val context = fragment.requireContext()
		// The caller stays suspended until the booking activity reports back through the callback.
		val res = suspendCoroutine { cont ->
			getDBBookingActivityResultCallback = {
				cont.resume(it)
			}

			getDBBookingActivityResult.launch(
				url,
				ActivityOptionsCompat.makeCustomAnimation(
					context,
					R.anim.slide_in_left,
					R.anim.slide_out_left
				)
			)
		}

		// ShowPrivacy never comes from the activity; only the consent dialog produces it.
		return when (res) {
			is DBBookingActivity.BookingResult.Purchase -> FlowResult.DB.Booking.Purchase(res.res)
			DBBookingActivity.BookingResult.UserCancelled -> FlowResult.DB.Booking.UserCancelled
			DBBookingActivity.BookingResult.UserClosed -> FlowResult.DB.Booking.UserClosed
		}
	}

	suspend fun startDBBookingFlow(
		dbUrl: String,
		ticketHolder: TicketHolder?,
	): FlowResult.DB.Booking {
		// When no consent is needed, the flow proceeds as if consent was declined.
		val consentResult = if (deutscheBahnRepository.shouldAskForDataHandoffConsent(
				ticketHolder
			)
		) {
			DBDataHandoffConsentDialogFragment.getConsent(fragment.parentFragmentManager)
		} else {
			DBDataHandoffConsentDialogFragment.ConsentResult.CONTINUE_NO_CONSENT
		}

		val buyUrl = when (consentResult) {
			DBDataHandoffConsentDialogFragment.ConsentResult.CANCELLED -> {
				return FlowResult.DB.Booking.UserCancelled
			}

			DBDataHandoffConsentDialogFragment.ConsentResult.SHOW_PRIVACY -> {
				return FlowResult.DB.Booking.ShowPrivacy
			}

			DBDataHandoffConsentDialogFragment.ConsentResult.CONTINUE_NO_CONSENT -> {
				// Without consent, the ticket holder is withheld even if one was passed.
				deutscheBahnRepository.getPurchaseUrl(dbUrl, false, null)
			}

			DBDataHandoffConsentDialogFragment.ConsentResult.CONTINUE_WITH_CONSENT -> {
				deutscheBahnRepository.getPurchaseUrl(dbUrl, true, ticketHolder)
			}
		}
		return performDBBookingFlow(buyUrl)
	}

	suspend fun startBookingFlow(
		userInput: ConnectionUserInputData,
	): FlowResult {
		// A null price means DB offers no ticket, so the RMV branch handles it.
		return when (val dbTicketPrice = userInput.dbTicketPrice) {
			null -> {
				// DB cannot provide tickets -> lets go to RMV
				val latestBuy = listOfNotNull(
					userInput.date,
					Date()
				).max()

				val conn = ConnectionInfo(
					userInput.sid,
					userInput.vid,
					userInput.did,
					latestBuy
				)

				FlowResult.RMV.ShowRecommendations(
					conn
				)
			}

			else -> {
				if (appConfig.isDBBookingEnabled) {
					// With a known price, recommendations are shown. Otherwise booking starts
					// directly from the price's URL without a ticket holder.
					if (dbTicketPrice.price != null) {
						FlowResult.DB.ShowRecommendations(
							deutscheBahnRepository.queryFromTalnolorInput(userInput)
						)
					} else {
						val dbUrl = deutscheBahnRepository.extractUrl(
							dbTicketPrice.url
						)!!
						startDBBookingFlow(
							dbUrl = dbUrl,
							null
						)
					}
				} else {
					// Disabled DB booking is reported as a user cancellation.
					FlowResult.DB.Booking.UserCancelled
				}
			}
		}
	}

	@Throws(TimeoutException::class)
	override suspend fun loadDbTicketPrice(inputData: ConnectionUserInputData): DbTicketPrice {
		// When DB booking is disabled, the fixed error price is returned without querying.
		return if (appConfig.isDBBookingEnabled) {
			deutscheBahnRepository.loadDbTicketPrice(inputData)
		} else {
			DeutscheBahnRepository.TALNOLOR_ERROR_PRICE
		}
	}
}
