/*
 * Records each Bluetooth warning in the shared reference and switches the journey screen between
 * its warning and normal states. A non-null warning shows a toast and the banner. A null warning
 * hides the banner and dismisses both Bluetooth dialogs by their tags.
 */
package com.miravex.rmv30.ui.cibo.active

import android.view.View
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboActiveJourneyBinding
import com.miravex.rmv30.ui.cibo.dismissAlertDialogWithoutAction
import kotlin.jvm.internal.Ref

class BluetoothWarningCollector(
    // Shared with the enclosing scope, which reads the latest warning.
    private val currentBluetoothWarning: Ref.ObjectRef<BluetoothWarningType?>,
    private val fragment: CiboActiveJourneyFragment,
    private val binding: FragmentCiboActiveJourneyBinding,
) {
    fun onBluetoothWarning(type: BluetoothWarningType?) {
        // The value is stored before any UI work, so readers of the shared reference also see a
        // null value.
        currentBluetoothWarning.element = type
        if (type != null) {
            fragment.showBluetoothDisabledWarningToast()
            binding.ciboBluetoothWarning?.visibility = View.VISIBLE
            // The check-out switch is swapped for the restricted label only when automatic
            // check-out is selected; otherwise the switch stays as it is.
            if (fragment.viewModel.isAutomaticCheckOutSelected) {
                binding.ongoingJourney.beOutLabel.setText(R.string.cibo_switch_restricted_label)
                binding.ongoingJourney.beOutSwitch?.visibility = View.GONE
            }
        } else {
            binding.ciboBluetoothWarning?.visibility = View.GONE
            if (fragment.viewModel.isAutomaticCheckOutSelected) {
                binding.ongoingJourney.beOutLabel.setText(R.string.cibo_switch_on_label)
                binding.ongoingJourney.beOutSwitch?.visibility = View.VISIBLE
            }
            fragment.dismissAlertDialogWithoutAction(
                CiboActiveJourneyFragment.FragmentTags.bluetoothDisabledFragmentTag
            )
            fragment.dismissAlertDialogWithoutAction(
                CiboActiveJourneyFragment.FragmentTags.bluetoothPermissionsFragmentTag
            )
        }
    }
}
