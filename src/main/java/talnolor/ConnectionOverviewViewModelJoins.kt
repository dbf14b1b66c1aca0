package talnolor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.ConnectionHolder as DataConnectionHolder
import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar
import de.talnolor.utils.livedata.Event
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations
import kotlinx.coroutines.CoroutineScope

/*
 * Names the connection overview's view model (ConnectionOverviewViewModel) uses for classes that stand under other
 * names, and the few pieces it calls.
 */

/** The Room-backed location history with its weak-reference singleton (`getInstance(context)`). */
typealias HistoryRepository2 = LocationHistoryRepository

/** The app state that keeps the selected connection group (`getInstance()`). */
typealias ConnectionPreferences = de.talnolor.app.AppState

/** One group's request: it loads the group's sources in the given scope and publishes them as `resultFlow`. */
typealias ConnectionGroupRequest = ConnectionClusterLoader

/** The connection of the overview row the user tapped, as an event (`mutableDeparture.setEvent(connection)`). */
typealias Departure = Event<Connection>

/** What the overview loads for the selected connection: the connection with its DB ticket price. */
typealias ExtraConnectionInfo = ConnectionWrapper

/**
 * The group requests for one set of request parameters: [requests] holds one request per group id, created on the
 * first selection of the group; they run in [scope], which ends when the parameters change.
 */
class ConnectionGroupRequests(
    val context: Context,
    val configurations: ConnectionGroupConfigurations,
    val requestParams: TalnolorConnectionRequestParams,
    val scope: CoroutineScope
) {
    val requests = HashMap<String, ConnectionGroupRequest>()
}

/** Loads the DB ticket price of the selected connection. */
suspend fun loadExtraConnectionInfo(connection: Connection, context: Context): ExtraConnectionInfo =
    DbTicketPriceLoader(context).fetchTicketPrice(connection)

/** The time in milliseconds under the name of java.util.Calendar's. */
val MyCalendar.timeInMillis: Long
    get() = timeMillis

/** Whether the holder can load more connections, read as a property. */
val DataConnectionHolder.canLoadMore: Boolean
    get() = canLoadMore()

/** The spring animation of a view property, as the overview's bounce names it (`SpringAnimator(view, SpringProperty.TRANSLATION_Y, 0f)`). */
fun <K> SpringAnimator(
    target: K,
    property: androidx.dynamicanimation.animation.FloatPropertyCompat<K>,
    finalPosition: Float,
): androidx.dynamicanimation.animation.SpringAnimation =
    androidx.dynamicanimation.animation.SpringAnimation(target, property, finalPosition)

/** The animatable view properties (`SpringProperty.TRANSLATION_Y`). */
typealias SpringProperty = androidx.dynamicanimation.animation.DynamicAnimation<*>

/** An animator listener that only needs the end (the later button, the via list). */
typealias SimpleAnimatorListener = AnimatorListenerAdapter2

/*
 * Names the connection overview fragment (ConnectionOverviewFragment) and its later button's listener
 * (LaterButtonAnimatorListener) use for the view model's members.
 */

/** The overview's DB ticket prices, as the fragment names them (`connectionCache.items`). */
val ConnectionOverviewViewModel.connectionCache: DbTicketPriceLoader
    get() = repository

/** The index of the selected connection; a refresh selects the first again (`pageCount.postValue(0)`). */
val ConnectionOverviewViewModel.pageCount: MutableLiveData<Int?>
    get() = mutableSelectedIndex

/** The state of the selected group's search (REFRESHING while a refresh runs). */
val ConnectionOverviewViewModel.searchState
    get() = connections

/** The selected group's request, which refreshes and pages its search. */
val ConnectionOverviewViewModel.searchHandler
    get() = groupRequest

/** The loading rows the next list gets: a negative count at the front (earlier), a positive one at the end (later). */
var ConnectionOverviewViewModel.pagingOffset: Int
    get() = pendingItemShift
    set(value) {
        pendingItemShift = value
    }

/** The scope the group's requests run in. */
val ConnectionGroupRequest.scope: CoroutineScope
    get() = requestScope

/** Runs the group's search again, keeping its connections shown while it runs. */
suspend fun ConnectionGroupRequest.refresh() = refreshState()

/** The selected group's request, as the later button's listener names it. */
typealias ScrollViewModel = ConnectionGroupRequest

/** The screen the later button's listener works for. */
typealias ConnectionOverviewScreen = ConnectionOverviewFragment
