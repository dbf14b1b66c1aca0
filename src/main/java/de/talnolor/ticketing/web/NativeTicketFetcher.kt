package de.talnolor.ticketing.web

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementLoadingState
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.proguard.Keep
import de.talnolor.ticketing.TicketFetcher
import talnolor.BookingDetailsFragment
import talnolor.BookingNavigationHost
import talnolor.EntitlementViewModel
import talnolor.NextbikeBookingDetailsFragment
import talnolor.TaxiBookingDetailsFragment
import talnolor.TierBookingDetailsFragment
import talnolor.ViewModelStoreHost

@Keep
class NativeTicketFetcher : TicketFetcher {
    override fun canFetch(entitlement: EntitlementMeta): Boolean {
        val uri = entitlement.loadURL?.let { Uri.parse(it) }
        return uri != null &&
                uri.scheme == "msp" &&
                uri.host == "open" &&
                !uri.getQueryParameter("entitlement").isNullOrEmpty() &&
                !uri.getQueryParameter("provider").isNullOrEmpty()
    }

    override suspend fun fetch(
        context: Context,
        entitlement: EntitlementMeta
    ): Entitlement? {
        if (!canFetch(entitlement)) {
            return null
        }
        // No request is made: the copied metadata is just flagged LOADED.
        return Entitlement(
            entitlement.copy(loadingState = EntitlementLoadingState.LOADED),
            null
        )
    }

    override fun showTicket(activity: Activity, entitlement: Entitlement) {
        if (activity !is BookingNavigationHost) return
        if (activity !is ViewModelStoreHost) return
        if (!canFetch(entitlement.metadata)) return
        val uri = entitlement.metadata.loadURL?.let { Uri.parse(it) } ?: return
        val provider = uri.getQueryParameter("provider") ?: return
        // Unknown provider values fall back to the generic BookingDetailsFragment.
        val fragment = when (provider) {
            "nextbike" -> NextbikeBookingDetailsFragment()
            "tier" -> TierBookingDetailsFragment()
            "taxi_deutschland" -> TaxiBookingDetailsFragment()
            else -> BookingDetailsFragment()
        }
        val viewModel =
            ViewModelProvider(activity).get(
                activity.navigationStackManager?.currentStack?.tag ?: "Booking",
                EntitlementViewModel::class.java
            )
        val entitlementId = uri.getQueryParameter("entitlement")
        // Only a different booking id resets the view model state, so reopening the same booking
        // keeps it. Switching from one id to another stores the new id and clears the state.
        if (entitlementId != viewModel.savedStateHandle.get<String>("BookingNavigationViewModel.entitlementId")) {
            viewModel.savedStateHandle.set("BookingNavigationViewModel.entitlementId", entitlementId)
            viewModel.state = null
        }
        activity.navigationStackManager.changeView(fragment, 7)
    }
}
