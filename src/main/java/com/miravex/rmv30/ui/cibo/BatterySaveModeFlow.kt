/*
 * Adapts a Boolean flow into a BatterySaveMode flow, wrapping each new collector so every
 * collection subscribes upstream afresh.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatterySaveModeFlow(private val upstream: Flow<Boolean>) : Flow<BatterySaveMode> {
    override suspend fun collect(collector: FlowCollector<BatterySaveMode>) {
        upstream.collect(BatterySaveModeCollector(collector))
    }
}
