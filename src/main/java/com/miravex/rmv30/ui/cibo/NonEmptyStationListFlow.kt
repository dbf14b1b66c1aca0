/*
 * Gives a flow view of a station-list source in which every collector sees the source's emissions
 * with empty lists removed.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.data.models.cibo.CiboStation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class NonEmptyStationListFlow(private val source: Flow<List<CiboStation>>) : Flow<List<CiboStation>> {
    public override suspend fun collect(collector: FlowCollector<List<CiboStation>>) {
        // Each collect call builds a new wrapper and collects the source anew.
        source.collect(NonEmptyStationListCollector(collector))
    }
}
