/*
 * Show-or-hide state for the Bluetooth-disabled warning, as two singleton objects.
 */
package com.miravex.rmv30.ui.cibo

sealed class BluetoothDisabledWarning {
    data object Show: BluetoothDisabledWarning()
    data object Hide: BluetoothDisabledWarning()
}
