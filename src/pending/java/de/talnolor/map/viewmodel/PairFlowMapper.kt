package de.talnolor.map.viewmodel

import de.talnolor.data.Connection
import de.talnolor.data.Journey
import talnolor.MapEntry
import talnolor.TripData
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Maps the map entries to [TripData] holding the last connection and the last
 * non-highlighted journey on the map together with weak references to their map data.
 */
class PairFlowMapper(
        private val source: MutableStateFlow<Set<MapEntry>>,
        private val model: MapViewModel
) : Flow<TripData> {

    override suspend fun collect(collector: FlowCollector<TripData>) {
        // Emits on every change of the entry set. A change of the followed train alone emits
        // nothing.
        source.collect {
            // With several connections, only the last one in set iteration order is used.
            val e = it.lastOrNull { (pair, _) -> pair.first is Connection }
            val j = it.lastOrNull { (pair, _) -> pair.first is Journey && !pair.second.isHighlighted }
            // Weak references keep TripData from preventing the map data from being garbage
            // collected.
            val tripData = TripData(
                    e?.pair?.first as? Connection, e?.let { entry -> WeakReference(entry.data) },
                    j?.pair?.first as? Journey, j?.let { entry -> WeakReference(entry.data) },
                    emptyList(),
                    model.followedTrainLive.value
            )
            collector.emit(tripData)
        }
    }
}
