package haf

import android.app.Application
import android.content.Context
import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.request.connection.ConnectionRepository
import de.talnolor.data.request.connection.ConnectionState
import de.talnolor.data.request.connection.MultiSourceConnectionRepository
import de.talnolor.data.request.connection.SingleSourceConnectionRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.connection.groups.MultiSourceConnectionHolder
import kotlinx.coroutines.flow.Flow
import talnolor.TalnolorConnectionHolder

/*
 * The classes and members ConnectionGroupViewModel uses.
 */

/** A connection chosen in a group's list, with the holder of that group while it still lists the connection. */
data class ConnectionSelection(
    val connection: Connection,
    val groupId: String,
    val holder: ConnectionHolder?
)

/** A connection group of the overview ("_" is the one group of search mode) and its subgroups. */
class ConnectionGroup(
    val id: String,
    val name: String? = null,
    val children: List<ConnectionGroupChild> = emptyList()
)

/**
 * A subgroup of a [ConnectionGroup]. The view model makes it visible (stored "subGroupVisible_<id>", by default the
 * subgroups of the auto-send requests); a visible subgroup gets new request params with its group ([isAutosend]),
 * hidden ones only on a manual action.
 */
class ConnectionGroupChild(
    val id: String,
    val isAutosend: Boolean,
    val icon: String?,
    val name: String?
)

/** The figures of a group and its subgroups' connections, as the group toggles show them. */
typealias GroupConnections = talnolor.GroupMetrics

/** The view model of an overview with connection groups (arguments' enable_groups). */
class ConnectionGroupViewModelWithGroups(application: Application) : ConnectionGroupViewModel(application, false)

/**
 * The smart locations of the quick-access history that a search's target updates: a target already there is stored
 * again (its entry as used now), any other target goes into the location history.
 */
class SmartLocationStore(val context: Context) {

    fun update(location: SmartLocation) {
        val history = History.getQuickAccessLocationHistory()
        history.getItem(location)?.let { history.put(it.data) }
    }

    fun add(params: TalnolorConnectionRequestParams) {
        params.targetLocation?.let { History.add(it) }
    }
}

/** What the repository shows: the multi-source repository's combined result, a single repository's own. */
val ConnectionRepository.requestFlow: Flow<ConnectionState>
    get() = if (this is MultiSourceConnectionRepository) getResult() else (this as SingleSourceConnectionRepository).result()

/** The params of the repository's current request. */
@Suppress("UNCHECKED_CAST")
val ConnectionRepository.requestParamsFlow: Flow<TalnolorConnectionRequestParams?>
    get() = state as Flow<TalnolorConnectionRequestParams?>

val ConnectionState.isLoading: Boolean
    get() = loading

val ConnectionState.loadingState: ConnectionState.MoreMenuItem?
    get() = moreMenuItem

/**
 * Whether the connections come from no journey-planner server answer: the server's holder is
 * [TalnolorConnectionHolder]; a merged holder is offline when all its sources are.
 */
val ConnectionHolder.isOffline: Boolean
    get() = when (this) {
        is TalnolorConnectionHolder -> false
        is MultiSourceConnectionHolder -> holdersBySource.values.isNotEmpty() && holdersBySource.values.all { it.isOffline }
        else -> true
    }

/** Whether all connections are there: none earlier ([ConnectionHolder.isLoaded]) or later to load. */
val ConnectionHolder.isComplete: Boolean
    get() = !isLoaded && !canLoadMore()

/**
 * The changes the search asks for at least ([TalnolorConnectionRequestParams.minChanges], -1 for none): a plain
 * search has 0.
 */
val TalnolorConnectionRequestParams.changeCount: Int
    get() = maxOf(minChanges, 0)
