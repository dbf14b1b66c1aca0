/*
 * View model that reads an entitlement id from saved state under a fixed key and holds a mutable
 * order state.
 */
package talnolor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class EntitlementViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    fun getEntitlementId(): String? = savedStateHandle.get<String>("BookingNavigationViewModel.entitlementId")

    var state: OrderWrapper? = null
}
