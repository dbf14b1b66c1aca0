/*
 * Maps each Boolean to On for true or Off for false, suspending until the downstream collector
 * accepts the value.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.FlowCollector

class BatterySaveModeCollector(private val downstream: FlowCollector<BatterySaveMode>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        return downstream.emit(if(value) BatterySaveMode.On else BatterySaveMode.Off)
    }
}
