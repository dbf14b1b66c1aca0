/*
 * Maps each BluetoothDisabledWarning to dialog handling on the check-in fragment. Show opens the
 * Bluetooth information dialog, wired with an enable action and a back action that call back into
 * the same fragment. Hide dismisses the dialog by its tag.
 */
package com.miravex.rmv30.ui.cibo.checkin

import com.miravex.rmv30.ui.cibo.BluetoothDisabledWarning
import com.miravex.rmv30.ui.cibo.dismissAlertDialogWithoutAction
import com.miravex.rmv30.ui.cibo.showCheckInBluetoothInformationDialog

internal class BluetoothDisabledWarningHandler(
    private val fragment: CiboCheckInFragment
) {
    suspend operator fun invoke(warning: BluetoothDisabledWarning) {
        when (warning) {
            BluetoothDisabledWarning.Show -> {
                fragment.showCheckInBluetoothInformationDialog(
                    CiboCheckInFragment.bluetoothDisabledFragmentTag,
                    BluetoothSettingsLauncher(fragment),
                    BluetoothDisabledBackAction(fragment)
                )
            }
            BluetoothDisabledWarning.Hide -> {
                // Dismissal is matched by tag, so this tag must stay the same one that Show
                // passes.
                fragment.dismissAlertDialogWithoutAction(
                    CiboCheckInFragment.bluetoothDisabledFragmentTag
                )
            }
        }
    }
}
