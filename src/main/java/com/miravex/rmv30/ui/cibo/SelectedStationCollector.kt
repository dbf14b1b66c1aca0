/*
 * Writes every station emitted by the flow into the view model's selectedStartStation, replacing
 * the previous value unconditionally.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.data.models.cibo.CiboStation
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedStationCollector(private val viewModel: CiboViewModel) : FlowCollector<CiboStation> {
    override suspend fun emit(station: CiboStation) {
        viewModel.selectedStartStation.setValue(station)
    }
}
