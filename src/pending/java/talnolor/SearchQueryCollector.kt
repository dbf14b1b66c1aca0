/*
 * Feeds each query from the source flow into a location search and cancels any search still
 * running when a newer query arrives. All searches share one last-success holder.
 */
package talnolor

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class SearchQueryCollector(
    private val source: Flow<String>,
    private val request: SavedStateHolder,
) {
    suspend fun collectInto(collector: ProducerScope<Resource2<List<LocationHistoryItem>>>) {
        val lastSuccess: Ref.ObjectRef<List<LocationHistoryItem>?> = Ref.ObjectRef<List<LocationHistoryItem>?>()
        source.collectLatest { searchLocations(collector, lastSuccess, request, it) }
    }
}
