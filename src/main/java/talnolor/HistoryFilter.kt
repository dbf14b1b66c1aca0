/*
 * Turns a typed query into one combined list of history suggestions. Each query change goes into
 * queryFlow, and observeCombined builds one debounced source for each enabled kind: the query
 * echo, location history, connection history and prefetched locations. combineSources merges the
 * latest result of each source, and location items already covered by a location-history entry are
 * dropped. The location and connection sources also re-run whenever loadingFlow changes, and they
 * emit a loading state before each result. filterLocations and filterConnections apply the
 * constructor flags and the word-based matchesQuery.
 */
package talnolor

import android.app.Application
import android.content.Context
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import talnolor.Resource2.ResourceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale

class HistoryFilter(
    context: Application,
    val prefetchEnabled: Boolean,
    val stopsOnly: Boolean,
    val showLocations: Boolean,
    val showConnections: Boolean,
    val includeUnnamedVia: Boolean,
    val showFavorites: Boolean,
    val showHistoryTimes: Boolean,
    val showRecent: Boolean,
    val showPinned: Boolean,
    val showDuplicates: Boolean,
    val maxResults: Int,
    val alwaysRefresh: Boolean
) {
    val context: Context = context
    val historyRepository = LocationHistoryRepository.getInstance(context)

    val queryFlow = MutableStateFlow("")
    val loadingFlow = MutableStateFlow(false)

    fun observeCombined() = buildList<Flow<Resource2<out List<HistoryEntry>>>> {
        // the first query of each source is passed on without delay
        var queryPassed = false
        // The debounce lambda flips its own flag, so the first query passes after 0 ms and later
        // ones after 100 ms. Each source has a separate flag because each collects queryFlow on
        // its own. The query echo is always added first.
        add(queryFlow.debounce { if (queryPassed) 100L else { queryPassed = true; 0L } }.distinctUntilChanged().query())

        if (showLocations) {
            var locationsPassed = false
            // Combining with loadingFlow re-runs the lookup for the current query whenever
            // loadingFlow emits a new value, even if the query itself is unchanged.
            add(
                queryFlow.debounce { if (locationsPassed) 100L else { locationsPassed = true; 0L } }.distinctUntilChanged()
                    .combine(loadingFlow) { query, _ -> query }.locations()
            )
        }
        if (showConnections) {
            var connectionsPassed = false
            add(
                queryFlow.debounce { if (connectionsPassed) 100L else { connectionsPassed = true; 0L } }.distinctUntilChanged()
                    .combine(loadingFlow) { query, _ -> query }.connections()
            )
        }
        if (prefetchEnabled) {
            var prefetchPassed = false
            // Prefetch waits 500 ms between later queries, so it fires less often than the 100 ms
            // sources.
            add(queryFlow.debounce { if (prefetchPassed) 500L else { prefetchPassed = true; 0L } }.distinctUntilChanged().prefetch())
        }
    }.combineSources()
        .debounce(30L)
        .mapLatest { combined ->
            val items = combined.mapNotNull { it.data }.flatten()

            val locationHistory = items.filterIsInstance<LocationHistoryEntryItem>()
            // A LocationHistoryItem is kept only when no LocationHistoryEntryItem has the same
            // location.historyKey. All other item types always pass.
            val itemsWithoutLocationHistory = items.filter {
                it !is LocationHistoryItem ||
                        locationHistory.isEmpty() ||
                        locationHistory.none { li -> li.entry.location.historyKey == it.location.historyKey }
            }

            when {
                // If any source is still loading, the whole result is loading, but it carries the
                // items gathered so far.
                combined.isNotEmpty() && combined.any { it.state == ResourceState.LOADING } -> Resource2.loading(
                    itemsWithoutLocationHistory
                )

                // With nothing to show, an error from any source becomes an error with the first
                // non-null message. An empty combined list, meaning no source has emitted yet,
                // falls to the else branch and gives an empty success.
                itemsWithoutLocationHistory.isEmpty() && combined.isNotEmpty() -> {
                    if (combined.none { it.state == ResourceState.ERROR }) Resource2.success(
                        itemsWithoutLocationHistory
                    ) else Resource2.error(
                        combined.firstOrNull { it.message != null }?.message
                    )
                }

                else -> Resource2.success(itemsWithoutLocationHistory)
            }
        }
        .flowOn(Dispatchers2.background())

    private fun Flow<String>.locations(): Flow<Resource2<List<LocationHistoryEntryItem>>> {
        // transformLatest cancels the lookup for an older query when a newer one arrives. The
        // leading loading emission makes the combined result loading until this source succeeds.
        // Favorites are included only for an empty query.
        return transformLatest { query ->
            emit(Resource2.loading(emptyList()))

            val locationsHistory = filterLocations(
                historyRepository.getAllLocationHistories(query),
                query,
                query.isEmpty()
            )

            emit(Resource2.success(locationsHistory))
        }
    }

    private fun Flow<String>.connections(): Flow<Resource2<List<ConnectionHistoryItem2>>> {
        return transformLatest { query ->
            emit(Resource2.loading(emptyList()))

            val connectionsHistory = filterConnections(
                historyRepository.getAllConnectionHistories(query),
                query,
                query.isEmpty()
            )

            emit(Resource2.success(connectionsHistory))
        }
    }

    private fun Flow<String>.prefetch(): Flow<Resource2<List<LocationHistoryEntryItem>>> {
        // Prefetch never emits loading, so it cannot hold the combined result in the loading
        // state. collectLatest drops a running lookup when a newer query arrives.
        return channelFlow {
            this@prefetch.collectLatest { query ->
                send(
                    Resource2.success(
                        filterLocations(
                            historyRepository.getAllLocationHistories(query),
                            query,
                            query.isEmpty()
                        )
                    )
                )
            }
        }
    }

    private fun Flow<String>.query(): Flow<Resource2<List<HistoryEntry>>> {
        return map { query ->
            if (query.isEmpty()) {
                Resource2.success(
                    emptyList<HistoryEntry>()
                )
            } else {
                Resource2.success(
                    listOf<HistoryEntry>(QueryListItem(query))
                )
            }
        }
    }

    private fun Iterable<Flow<Resource2<out List<HistoryEntry>>>>.combineSources(): Flow<List<Resource2<out List<HistoryEntry>>>> {
        return channelFlow {
            // There is one slot per source, in the order they were added. The flag records whether
            // that source has emitted yet. Unlike combine, this sends a snapshot as soon as any
            // single source emits, containing only the sources heard from so far. Until then,
            // positions in the snapshot do not line up with source indexes.
            val result = Array<Pair<Boolean, Resource2<out List<HistoryEntry>>?>>(this@combineSources.toList().size) { false to null }
            val resultMutex = Mutex()

            this@combineSources.forEachIndexed { index, flow ->
                launch {
                    flow.collect { value ->
                        resultMutex.withLock {
                            result[index] = true to value
                            send(result.filter { it.first }.mapNotNull { it.second })
                        }
                    }
                }
            }
        }
    }

    fun filterConnections(
        list: List<RmvConnectionHistoryEntry>,
        query: String,
        includeFavorites: Boolean
    ): List<ConnectionHistoryItem2> {
        // An entry is kept only if every location is of type 1 when stopsOnly is set, and at least
        // one location matches the query. When includeUnnamedVia is false, any non-null via
        // location also rejects the entry. The maxResults cap applies only to an empty query; a
        // typed query keeps every match.
        val stops = list.filter { entry ->
            val locations = listOfNotNull(entry.requestParams.start, entry.requestParams.target, *entry.requestParams.viaLocations)

            locations.all { !stopsOnly || it.type == 1 }
                    && locations.any { matchesQuery(it.name, query) }
                    && (includeUnnamedVia || entry.requestParams.viaLocations.all { via -> via == null })
        }
            .map { ConnectionHistoryItem2(it, includeFavorites) }
            .take(if (query.isEmpty()) maxResults else Int.MAX_VALUE)

        return stops
    }

    fun filterLocations(
        list: List<RmvLocationHistoryEntry>,
        query: String,
        includeFavorites: Boolean
    ): List<LocationHistoryEntryItem> {
        // An entry is kept when either its location name or its alias matches the query. The same
        // stopsOnly and maxResults rules apply as for connections.
        return list
            .filter {
                (!stopsOnly || it.location.type == 1) &&
                        (matchesQuery(it.location.name, query) || it.alias?.let { alias -> matchesQuery(alias, query) } == true)
            }
            .map { LocationHistoryEntryItem(it, includeFavorites) }
            .take(if (query.isEmpty()) maxResults else Int.MAX_VALUE)
    }

    companion object {
        @JvmStatic
        fun matchesQuery(nameStr: String, query: String): Boolean {
            // Both strings are trimmed, lowercased and split on \W, which also splits at non-ASCII
            // letters. Every query word must be a substring of some name word. For example, "haupt
            // bahn" matches "Frankfurt Hauptbahnhof" because "hauptbahnhof" contains both words.
            // An empty query yields no words, so it matches everything.
            val queryWords = query.trim { it <= ' ' }.lowercase(Locale.getDefault()).split("""\W""".toRegex()).dropLastWhile { it.isEmpty() }
            return queryWords.all { word ->
                nameStr.trim { it <= ' ' }.lowercase(Locale.getDefault()).split("""\W""".toRegex()).dropLastWhile { it.isEmpty() }.any { it.contains(word) }
            }
        }
    }
}
