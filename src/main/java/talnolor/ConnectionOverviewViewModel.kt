/*
 * Holds the state of a connection overview. New request parameters lead to connection-group
 * requests, the selected group picks one request, and its results are sorted, copied into a list
 * with optional null placeholders, and then priced. A separate selected index picks one
 * connection, and that connection's extra info is loaded in viewModelScope. Fields such as
 * lastUpdateTime, hasRealtimeData, hasDelays and pendingItemShift are written as side effects
 * while results pass through, so they reflect the most recent emission.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Message
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.multiMapLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.math.abs

class ConnectionOverviewViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Time in milliseconds of the latest connection result, taken from its calendar or from the
     * clock when it has none.
     */
    var lastUpdateTime = 0L

    var configChanged = false

    private val configurations = TalnolorUiUtils.loadConnectionGroupConfigurations(application)

    val repository = DbTicketPriceLoader(application)
    val preferences = ConnectionPreferences.getInstance()
    val appConfigProvider = HistoryRepository2.getInstance(application)

    val requestParams = MutableStateFlow(Resource2.empty<TalnolorConnectionRequestParams>())
    val requestParamsLive = requestParams.asLiveData(viewModelScope.coroutineContext)

    /**
     * Each new parameter value resets the selected index to 0. Only a SUCCESS resource with data
     * requests groups; any other state gives an empty flow, and flatMapLatest drops the previous
     * parameters' groups.
     */
    private val paramsFlow = requestParams.flatMapLatest {
        mutableSelectedIndex.postValue(0)
        if (it.status == Resource2.ResourceState.SUCCESS)
            it.data?.let { params -> repository.requestConnectionGroups(params) } ?: emptyFlow()
        else emptyFlow()
    }

    val selectedGroup = MutableStateFlow(configurations.groups[0])
    val selectedGroupLive = selectedGroup.asLiveData(viewModelScope.coroutineContext)

    // One request per group id, created on first selection and reused afterwards
    val groupRequest = paramsFlow.combine(selectedGroup) { factory, group ->
        group?.id?.let { id ->
            factory.requests.getOrPut(id) {
                // An id missing from the factory's configurations gets a default
                // ConnectionGroupConfiguration instead of failing.
                val configuration = factory.configurations.groups.firstOrNull { it.id == id }
                        ?: ConnectionGroupConfiguration()
                ConnectionGroupRequest(factory.context, configuration, factory.requestParams, factory.scope)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * groupRequest starts lazily with null, and a null request (no group or no id) yields no
     * connections.
     */
    private val connectionsFlow = groupRequest.flatMapLatest { request ->
        request?.resultFlow ?: emptyFlow()
    }

    val sortType = MutableStateFlow(TalnolorDataTypes.ConnectionSortType.TIME_DEPARTURE)
    val sortTypeLive = sortType.asLiveData(viewModelScope.coroutineContext)

    /**
     * combine runs again whenever either the result or sortType changes, so a new sort type
     * re-sorts the latest result without a new request.
     */
    val connections = connectionsFlow.combine(sortType) { resource, sortType ->
        resource?.let {
            val holder = it.data
            lastUpdateTime = holder?.calendar?.timeInMillis ?: System.currentTimeMillis()
            Resource2(it.status, holder?.withSortType(sortType), it.message)
        }
    }.asLiveData(viewModelScope.coroutineContext)

    var hasRealtimeData = true
    var hasDelays = true

    /**
     * Number of null placeholders added to the next mapped list: a positive value appends them, a
     * negative value prepends them.
     */
    var pendingItemShift = 0

    /**
     * Copies the sorted connections into a list and records isLoaded and canLoadMore from the same
     * holder.
     */
    val mappedConnections = connections.map {
        it?.let { resource ->
            val data = resource.data?.let {
                hasRealtimeData = it.isLoaded
                hasDelays = it.canLoadMore
                val size = it.connectionCount
                var list = MutableList<Connection?>(size) { index ->
                    it.getConnection(index)
                }
                // For example, with -2 and connections c0 and c1, the list becomes [null, null,
                // c0, c1]. The shift is then reset so it applies to one list only.
                for (i in 0 until abs(pendingItemShift)) {
                    if (pendingItemShift > 0) list.add(null) else list.add(0, null)
                }
                pendingItemShift = 0
                list
            }
            Resource2(resource.status, data, resource.message)
        }
    }

    /**
     * Set again (even to its value) to rebuild the list from the current connections, with the prices loaded anew
     * (the overview does so when it is shown again, after clearing the price cache).
     */
    val connectionFilter = MutableLiveData(Unit)

    /**
     * Re-emits when either the mapped connections or connectionFilter change. A resource with data
     * is passed through loadPrices. Without data, only its status and message remain, and null
     * stays null.
     */
    val filteredConnections = multiMapLiveData<Resource2<MutableList<Connection?>>?, Unit, Resource2<MutableList<Connection?>>?>(
        mappedConnections, connectionFilter
    ) { resource, _ -> resource }.switchMap {
        if (it?.data != null) {
            return@switchMap repository.loadPrices(it).asLiveData()
        }
        MutableLiveData(it?.let {
            Resource2(it.status, null, it.message)
        })
    }

    val mutableTicketState = MutableLiveData<TicketState?>()
    val ticketState = mutableTicketState as LiveData<TicketState?>
    val mutableMessages = MutableLiveData<List<Message>?>()
    val messages = mutableMessages as LiveData<List<Message>?>
    val mutableDeparture = MutableLiveData<Departure>()
    val departure = mutableDeparture as LiveData<Departure?>
    /**
     * Starts at 0 and is reset to 0 whenever new request parameters arrive.
     */
    val mutableSelectedIndex = MutableLiveData<Int?>(0)
    val selectedIndex = mutableSelectedIndex as LiveData<Int?>
    /**
     * A null index, or an index at or beyond the connection count (for example, 5 with 5
     * connections), gives a null connection.
     */
    val selectedConnection = multiMapLiveData(connections, selectedIndex) { resource, index ->
        if (index == null) {
            return@multiMapLiveData null
        }
        val holder = resource?.data
        if (holder == null || holder.connectionCount <= index) {
            return@multiMapLiveData null
        }
        holder.getConnection(index)
    }.switchMap { connection ->
        MutableLiveData<ExtraConnectionInfo?>().also {
            if (connection != null) {
                viewModelScope.launch {
                    val result = loadExtraConnectionInfo(connection, application)
                    it.postValue(result)
                }
            }
        }
    }

    /** Whether the overview's list is scrolled away from its top (the overview writes it while it scrolls). */
    val isListScrolled = MutableLiveData(false)

    /** Asks the overview to scroll its list back to the top. */
    val scrollToTop = MutableLiveData<Event<Boolean>>()

    val mutableAlerts = MutableLiveData<List<Message>?>()
    val alerts = mutableAlerts as LiveData<List<Message>?>

    /**
     * Only a different id changes the selection and marks configChanged; a configuration with the
     * same id is ignored even if its other fields differ.
     */
    fun setGroupConfiguration(configuration: ConnectionGroupConfiguration) {
        if (selectedGroup.value?.id != configuration.id) {
            selectedGroup.value = configuration
            configChanged = true
        }
    }
}
