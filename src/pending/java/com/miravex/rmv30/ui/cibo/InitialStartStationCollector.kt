/*
 * Chooses the start station when a station list arrives. It writes the station whose id matches
 * the use case's current selection to the view model's selectedStartStation, and falls back to the
 * list's first element.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.data.models.cibo.CiboStation
import kotlinx.coroutines.flow.FlowCollector

/** Selects the stored start station, falling back to the first station of the list. */
internal class InitialStartStationCollector(private val viewModel: CiboViewModel) : FlowCollector<List<CiboStation>> {
    override suspend fun emit(list: List<CiboStation>) {
        val selectedStartStation = viewModel.selectedStartStation
        val iterator = list.iterator()
        var obj: CiboStation?
        while (true) {
            if (!iterator.hasNext()) {
                obj = null
                break
            }
            obj = iterator.next()
            if (obj.id == viewModel.getSelectedStationUseCase.invoke().id) {
                break
            }
        }
        val firstOrNull = obj
        // list[0] requires a non-empty list.
        selectedStartStation.setValue(firstOrNull ?: list[0])
    }
}
