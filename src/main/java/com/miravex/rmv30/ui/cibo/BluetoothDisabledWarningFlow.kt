/*
 * Adapts a Boolean flow into a BluetoothDisabledWarning flow; nothing runs until collected, and
 * each collection restarts the upstream with a new mapping collector.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BluetoothDisabledWarningFlow(private val upstream: Flow<Boolean>) :
    Flow<BluetoothDisabledWarning> {
    override suspend fun collect(collector: FlowCollector<BluetoothDisabledWarning>) {
        upstream.collect(BluetoothDisabledWarningCollector(collector))
    }
}
