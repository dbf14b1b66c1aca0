/*
 * Dialog action that runs the fragment's Bluetooth permission check with its context and a false
 * flag.
 */
package com.miravex.rmv30.ui.cibo.checkin

internal class BluetoothPermissionsRequestAction(
    private val fragment: CiboCheckInFragment
) : () -> Unit {
    override fun invoke() {
        fragment.bluetoothPermissionsRequester.checkPermissions(fragment.requireContext(), false)
    }
}
