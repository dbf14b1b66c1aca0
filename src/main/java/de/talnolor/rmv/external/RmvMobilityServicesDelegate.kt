/*
 * Holds a flag that tells observers to show a deactivation success banner. Code in the module
 * raises it through the internal setter, and the UI clears it after showing the banner.
 */
package de.talnolor.rmv.external

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Delegate class to control display and logic of mobility services.
 */
class RmvMobilityServicesDelegate {

    private val _showDeactivationSuccessBanner = MutableStateFlow(false)
    val showDeactivationSuccessBanner: StateFlow<Boolean> = _showDeactivationSuccessBanner

    fun deactivationBannerShown() {
        _showDeactivationSuccessBanner.value = false
    }

    internal fun showDeactivationSuccessBanner() {
        _showDeactivationSuccessBanner.value = true
    }
}
