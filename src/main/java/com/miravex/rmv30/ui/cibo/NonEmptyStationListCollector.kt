/*
 * Wraps a downstream collector so that emit suspends until the downstream has handled a list,
 * while an empty list returns at once without reaching it.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.data.models.cibo.CiboStation
import kotlinx.coroutines.flow.FlowCollector

/** Forwards only non-empty station lists. */
class NonEmptyStationListCollector(private val downstream: FlowCollector<List<CiboStation>>) : FlowCollector<List<CiboStation>> {
    override suspend fun emit(value: List<CiboStation>) {
        val list = value
        if (list.isNotEmpty()) {
            downstream.emit(list)
        }
    }
}
