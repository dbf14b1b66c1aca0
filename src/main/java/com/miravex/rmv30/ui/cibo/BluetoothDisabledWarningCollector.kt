/*
 * Forwards each upstream Boolean as Show for true or Hide for false, logging it first.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class BluetoothDisabledWarningCollector(private val downstream: FlowCollector<BluetoothDisabledWarning>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Logs the raw value at debug level before mapping, so every upstream emission is traced
        // even if downstream suspends.
        Timber.d("showBluetoothDisabledWarning : ${value}")
        downstream.emit(if(value) BluetoothDisabledWarning.Show else BluetoothDisabledWarning.Hide)
    }

}
