package talnolor

import de.talnolor.data.Connection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The connection shown on the map: of each set of map objects [upstream] gives, the last entry made from a
 * [Connection], or null when none is (the navigation map shows the connection it finds there).
 */
class MapSelectionFlow(private val upstream: Flow<Set<MapEntry>>) : Flow<MapEntry?> {

    override suspend fun collect(collector: FlowCollector<MapEntry?>) {
        upstream.map { entries -> entries.lastOrNull { it.data.origin is Connection } }
            .distinctUntilChanged()
            .collect(collector)
    }
}
