package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData
import talnolor.FlyoutState

/**
 * Ignores updates whose flyout equals the current one; a null value falls back to the
 * view model's flyout state.
 */
class FlyoutLiveData(private val model: MapViewModel) : MutableLiveData<FlyoutState?>() {

    override fun setValue(value: FlyoutState?) {
        // A null update re-emits the view model's flyout state, which may itself be null.
        val newState = value ?: model.lastFlyoutRequest
        val b1 = newState?.flyout
        val b2 = super.getValue()?.flyout
        // Only the flyout is compared, so a state whose other fields differ but whose flyout is
        // equal is dropped.
        if (b1 != b2) {
            super.setValue(newState)
        }
    }

}
