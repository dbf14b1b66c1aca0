/*
 * Emits the negation of every received Boolean, so true arrives downstream as false.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.FlowCollector

class InvertedBooleanCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        return downstream.emit(!value)
    }

}
