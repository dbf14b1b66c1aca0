/*
 * Turns each BluetoothPermissionsWarning into dialog handling on the check-in fragment. Show opens
 * the Bluetooth information dialog, whose actions either re-run the permission check or go back.
 * Hide dismisses the dialog that uses the permissions tag.
 */
package com.miravex.rmv30.ui.cibo.checkin

import com.miravex.rmv30.ui.cibo.BluetoothPermissionsWarning
import com.miravex.rmv30.ui.cibo.dismissAlertDialogWithoutAction
import com.miravex.rmv30.ui.cibo.showCheckInBluetoothInformationDialog

internal class BluetoothPermissionsWarningHandler(
    private val fragment: CiboCheckInFragment
) {
    suspend operator fun invoke(warning: BluetoothPermissionsWarning) {
        when (warning) {
            BluetoothPermissionsWarning.Show -> {
                fragment.showCheckInBluetoothInformationDialog(
                    CiboCheckInFragment.bluetoothPermissionsFragmentTag,
                    BluetoothPermissionsRequestAction(fragment),
                    BluetoothPermissionsBackAction(fragment)
                )
            }
            BluetoothPermissionsWarning.Hide -> {
                // Dismissal is matched by tag, so this tag must stay the same one that Show
                // passes.
                fragment.dismissAlertDialogWithoutAction(
                    CiboCheckInFragment.bluetoothPermissionsFragmentTag
                )
            }
        }
    }
}
