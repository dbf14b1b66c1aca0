/*
 * Shows or hides the low energy checkout reminder as the battery save mode changes, but only shows
 * it when automatic checkout is selected.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.view.View

import com.miravex.rmv30.legacy.design.databinding.FragmentCiboCheckinBinding
import com.miravex.rmv30.ui.cibo.BatterySaveMode

/** Shows the low energy checkout reminder in battery save mode when automatic checkout is selected. */
internal class BatterySaveModeCollector(
  private val checkInFragment: CiboCheckInFragment,
  private val binding: FragmentCiboCheckinBinding
) : suspend (BatterySaveMode) -> Unit {

  override suspend fun invoke(p1: BatterySaveMode) {
    when (p1) {
      BatterySaveMode.On -> {
        // If battery save is on but automatic checkout is not selected, the reminder's visibility
        // stays as it was.
        if (checkInFragment.viewModel.isAutomaticCheckOutSelected()) {
          // Layouts without the reminder view make this a no-op.
          binding.ciboLowenergyCheckoutReminder?.visibility = View.VISIBLE
        }
      }
      BatterySaveMode.Off -> binding.ciboLowenergyCheckoutReminder?.visibility = View.GONE
    }
  }
}
