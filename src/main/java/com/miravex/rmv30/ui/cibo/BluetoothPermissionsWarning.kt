/*
 * Show-or-hide state for the Bluetooth permissions warning, as two singleton objects.
 */
package com.miravex.rmv30.ui.cibo

sealed class BluetoothPermissionsWarning {
    data object Show: BluetoothPermissionsWarning()
    data object Hide: BluetoothPermissionsWarning()
}
