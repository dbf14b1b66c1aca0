/*
 * Watches the view model's battery-save flow and asks the check-in fragment to show its warning in
 * the binding's batteryWarning view.
 */
package com.miravex.rmv30.ui.cibo.checkin

import com.miravex.rmv30.legacy.design.databinding.FragmentCiboCheckinBinding

import kotlinx.coroutines.flow.collectLatest

internal class CiboCheckInDeviceBatteryCollector(
    private val checkInFragment: CiboCheckInFragment,
    private val binding: FragmentCiboCheckinBinding,
) {
    suspend fun collect() {
        checkInFragment.viewModel.deviceInBatterySaveMode
            .collectLatest {
                // A false value or a set ignoreBatteryOptimization flag shows nothing, and this
                // code never hides a warning already shown.
                if (!checkInFragment.ignoreBatteryOptimization && it) {
                    checkInFragment.showBatteryOptimizationWarning(batteryWarning = binding.batteryWarning)
                }
            }
    }
}
