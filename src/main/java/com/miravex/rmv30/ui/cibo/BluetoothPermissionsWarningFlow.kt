/*
 * Adapts a Boolean flow into a BluetoothPermissionsWarning flow; each collection subscribes
 * upstream again and routes values through the permissions-warning collector.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BluetoothPermissionsWarningFlow(private val upstream: Flow<Boolean>) :
    Flow<BluetoothPermissionsWarning> {
    override suspend fun collect(collector: FlowCollector<BluetoothPermissionsWarning>) {
        upstream.collect(BluetoothPermissionsWarningCollector(collector))
    }
}
