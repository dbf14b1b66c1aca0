/*
 * Turns each upstream Boolean into Show for true or Hide for false and passes it downstream.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class BluetoothPermissionsWarningCollector(private val downstream: FlowCollector<BluetoothPermissionsWarning>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Logs the raw value at debug level, once per emission, before the mapped value is sent.
        Timber.d("showBluetoothDisabledWarning : ${value}")
        downstream.emit(if(value) BluetoothPermissionsWarning.Show else BluetoothPermissionsWarning.Hide)
    }

}
