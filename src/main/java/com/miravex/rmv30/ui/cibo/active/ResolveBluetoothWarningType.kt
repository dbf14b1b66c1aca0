/*
 * Picks the single Bluetooth warning to display from the disabled and permissions states, or none.
 */
package com.miravex.rmv30.ui.cibo.active

import com.miravex.rmv30.ui.cibo.BluetoothDisabledWarning
import com.miravex.rmv30.ui.cibo.BluetoothPermissionsWarning

internal fun resolveBluetoothWarningType(
    bluetoothDisabledWarning: BluetoothDisabledWarning,
    bluetoothPermissionsWarning: BluetoothPermissionsWarning,
): BluetoothWarningType? {
    // Disabled wins when both show, so both Show gives Disabled; permissions Show alone gives
    // MissingPermission; otherwise null.
    return when {
        bluetoothDisabledWarning == BluetoothDisabledWarning.Show -> BluetoothWarningType.Disabled
        bluetoothPermissionsWarning == BluetoothPermissionsWarning.Show -> BluetoothWarningType.MissingPermission
        else -> null
    }
}
