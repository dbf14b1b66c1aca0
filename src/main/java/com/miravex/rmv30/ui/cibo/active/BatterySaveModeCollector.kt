/*
 * Switches the journey screen between its low-energy and normal states as the battery save mode
 * changes. Turning the mode on always shows a toast. The banner and switch change only when
 * automatic check-out is selected.
 */
package com.miravex.rmv30.ui.cibo.active

import android.view.View
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboActiveJourneyBinding
import com.miravex.rmv30.ui.cibo.BatterySaveMode

class BatterySaveModeCollector(
    private val fragment: CiboActiveJourneyFragment,
    private val binding: FragmentCiboActiveJourneyBinding,
) {
    fun onBatterySaveMode(batterySaveMode: BatterySaveMode) {
        when(batterySaveMode) {
            BatterySaveMode.On -> {
                fragment.showLowBatteryWarningToast()
                if (fragment.viewModel.isAutomaticCheckOutSelected) {
                    binding.ciboLowEnergyWarning?.visibility = View.VISIBLE
                    binding.ongoingJourney.beOutLabel.setText(R.string.cibo_switch_restricted_label)
                    binding.ongoingJourney.beOutSwitch?.visibility = View.GONE
                }
            }
            BatterySaveMode.Off -> {
                // The banner is hidden in every case here, although turning the mode on shows it
                // only when automatic check-out is selected.
                binding.ciboLowEnergyWarning?.visibility = View.GONE
                if (fragment.viewModel.isAutomaticCheckOutSelected) {
                    binding.ongoingJourney.beOutLabel.setText(R.string.cibo_switch_on_label)
                    binding.ongoingJourney.beOutSwitch?.visibility = View.VISIBLE
                }
            }
        }
    }
}
