/*
 * Holds the state of a trip-planning screen: connection request parameters (start, target, up to
 * two vias, date and departure flag) and a list of rows for editing vias. Location and date
 * callbacks publish new parameters to requestParams, and editMode and viaListMode choose whether a
 * picked location goes into the via rows or into the parameters. While connectionResult is
 * observed, each new parameters value rebuilds the via rows, may switch contentType to
 * "TYPE_CONNECTION", and schedules a ConnectionInputTask on the main handler 300 ms later,
 * dropping any earlier one. connectionGroups then follows the stored history entry for those
 * parameters, and onCleared removes any task still waiting.
 */
package talnolor

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.app.SimpleConfig
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ViaPlannerViewModel(application: Application) : AndroidViewModel(application),
    LocationCallbackViewModel, DateCallbackViewModel {
    val requestBuilder: HimRequestMigration = HimRequestMigration(application, viewModelScope)
    val repository = LocationHistoryRepository.getInstance(application)
    val mainHandler = Handler(Looper.getMainLooper())

    val pickerState = MutableLiveData<Int?>()
    val pickerStateLive: LiveData<Int?> = pickerState
    val startState = MutableLiveData<Int?>()
    val startStateLive: LiveData<Int?> = startState
    val targetState = MutableLiveData<Int?>()
    val targetStateLive: LiveData<Int?> = targetState
    val viaState = MutableLiveData<Int?>()
    val viaStateLive: LiveData<Int?> = viaState
    val changeState = MutableLiveData<Int?>()
    val changeStateLive: LiveData<Int?> = changeState

    val groupConfigs: ConnectionGroupConfigurations = TalnolorUiUtils.loadConnectionGroupConfigurations(application)

    var selectedViaIndex: Int = 0
    var viaListMode: Boolean = false

    val viaItemsState = MutableLiveData<MutableList<ManageViasItem>>(mutableListOf())
    val viaItems: LiveData<MutableList<ManageViasItem>> = viaItemsState
    var pendingUpdateTask: ConnectionInputTask? = null
    var hasPendingUpdate = false
    var initialized = false

    /**
     * Starts at "TYPE_HISTORY"; updateContentType is the only code here that changes it, and only
     * ever to "TYPE_CONNECTION".
     */
    val contentType = MutableLiveData("TYPE_HISTORY")
    var currentContentType: String? = null
    var dateSelection: IntervalPushAboViewModel? = null

    /**
     * Chooses which side (start, first via, second via or target) a picked location is written to,
     * both in the via rows and in the request parameters.
     */
    var editMode: LocationSide = LocationSide.START

    /** Requests from the route options menu ([RmvRouteOptionsDialog]) that the planner screen carries out. */
    val addStopEvent = MutableLiveData<Event<Unit>>()
    val routeOptionsEvent = MutableLiveData<Event<Unit>>()
    val resetOptionsEvent = MutableLiveData<Event<Unit>>()

    /**
     * The initial value is whatever requestBuilder.loadConnectionRequest() returns, marked as
     * success.
     */
    val requestParams = SourceSwitchingLiveData<Resource2<TalnolorConnectionRequestParams?>>(
        Resource2.success(
            requestBuilder.loadConnectionRequest()
        )
    )

    /**
     * Only the first row flagged as an error picks the message: index 0 gives the start title, the
     * last index gives the target title, and any other index gives the via title with the
     * stops-only text.
     */
    val viaErrorLive = viaItemsState.map { manageViaItemList ->
        val itemIndex = manageViaItemList.indexOfFirst { it.isError }
        if (itemIndex == 0) Pair(
            application.getString(R.string.haf_rmv_planner_manage_vias_error_title_start),
            application.getString(R.string.haf_rmv_planner_manage_vias_error_text_stops_and_addr)
        ) else if (itemIndex == manageViaItemList.size - 1) Pair(
            application.getString(R.string.haf_rmv_planner_manage_vias_error_title_target),
            application.getString(R.string.haf_rmv_planner_manage_vias_error_text_stops_and_addr)
        ) else Pair(
            application.getString(R.string.haf_rmv_planner_manage_vias_error_title_via),
            application.getString(R.string.haf_rmv_planner_manage_vias_error_text_stops)
        )
    }

    override fun onLocationSelected(selectedLocation: Location) {
        // Locations of type 98 are not stored in the history
        if (selectedLocation.type != 98) {
            // Icon loading runs on the IO dispatcher in a launched coroutine, so the selection
            // below goes ahead without waiting for it.
            viewModelScope.launch { withContext(Dispatchers.IO, LoadIconTask(repository, selectedLocation, null, null)) }
        }
        if (this.viaListMode) {
            viaItemsState.value?.let { items ->
                val list = ArrayList(items)
                val index = when (this.editMode) {
                    LocationSide.START -> 0
                    LocationSide.VIA_1 -> 1
                    LocationSide.VIA_2 -> 2
                    LocationSide.TARGET -> list.size - 1
                }
                list[index] = ManageViasItem(index, selectedLocation)
                // Once every row holds a location and the via count (rows minus start and target)
                // is still below maxVias, an empty row is inserted at index 2. For example, [A, B,
                // C] with maxVias 2 becomes [A, B, empty, C]. updateViaItems renumbers the rows
                // afterwards.
                if (list.none { it.location == null } && list.size - 2 < SimpleConfig.getCurrent().maxVias) list.add(2, ManageViasItem(2, null))
                updateViaItems(list)
            }
        } else {
            val params = requestParams.value?.data
            val contextLocation = params?.let {
                when (this.editMode) {
                    LocationSide.START -> it.startLocation
                    LocationSide.VIA_1 -> it.getVia(0)
                    LocationSide.VIA_2 -> it.getVia(1)
                    LocationSide.TARGET -> it.targetLocation
                }
            }
            // Publishing only when the location differs spares requestParams a new value, and with
            // it a new delayed connection task, when the same location is picked again.
            if (contextLocation != selectedLocation) {
                // Builds new parameters from the current ones, or empty ones with a new MyCalendar
                // when there are none, and publishes them instead of editing the value in place.
                val newParams = requestParams.value?.data?.let { TalnolorConnectionRequestParams(it) } ?: TalnolorConnectionRequestParams(null, null, MyCalendar())
                when (this.editMode) {
                    LocationSide.START -> newParams.startLocation = selectedLocation
                    LocationSide.VIA_1 -> newParams.setVia(0, selectedLocation)
                    LocationSide.VIA_2 -> newParams.setVia(1, selectedLocation)
                    LocationSide.TARGET -> newParams.targetLocation = selectedLocation
                }
                requestParams.setValue(Resource2.success(newParams))
            }
        }
        // Runs in both branches, so picking a location can switch the content to "TYPE_CONNECTION"
        // once start and target are set.
        updateContentType(this.contentType)
    }

    /**
     * Renumbers rows by position and recomputes two flags. A row is an error when it is the first
     * or last row and has no location, or when it is a middle row whose location type is 2. The
     * fourth argument is true only when more than two rows hold a location and this row holds one.
     * For [A, B, empty, C], rows 0, 1 and 3 get true and row 2 gets false. Row 2 is not an error
     * because it is a middle row.
     */
    fun updateViaItems(viasItemList: MutableList<ManageViasItem>) {
        val validLocations = viasItemList.count { it.location != null }
        this.viaItemsState.setValue(viasItemList.mapIndexed { index, item ->
            ManageViasItem(
                index,
                item.location,
                (index == 0 || index == viasItemList.size - 1) && item.location == null || index > 0 && index < viasItemList.size - 1 && item.location?.type == 2,
                validLocations > 2 && item.location != null
            )
        }.toMutableList())
    }

    fun setLocations(start: Location?, target: Location?) {
        viewModelScope.launch {
            start?.let {
                if (it.type != 98) withContext(Dispatchers.IO, LoadIconTask(repository, it, null, null))
            }
            target?.let {
                if (it.type != 98) withContext(Dispatchers.IO, LoadIconTask(repository, it, null, null))
            }
        }

        // New parameters are published, and the content type updated, only when start or target
        // differs from the current value.
        if (this.requestParams.value?.data?.startLocation != start || this.requestParams.value?.data?.targetLocation != target) {
            val newParams = requestParams.value?.data?.let { TalnolorConnectionRequestParams(it) } ?: TalnolorConnectionRequestParams(null, null, MyCalendar())
            newParams.startLocation = start
            newParams.targetLocation = target
            requestParams.setValue(Resource2.success(newParams))
            updateContentType(this.contentType)
        }
    }

    /**
     * Null parameters give three empty rows. Otherwise the list is start, first via, a second via
     * row only when the first via exists, then target. Start A and target B with no vias give [A,
     * empty, B]; adding a first via V gives [A, V, empty, B].
     */
    fun loadViaItems(params: TalnolorConnectionRequestParams?) {
        val list = mutableListOf<ManageViasItem>()
        if (params == null) {
            for (i in 0..2) list.add(ManageViasItem(i, null))
        } else {
            list.add(ManageViasItem(0, params.startLocation))
            val firstVia = params.getVia(0)
            list.add(ManageViasItem(1, firstVia))
            if (firstVia != null) list.add(ManageViasItem(2, params.getVia(1)))
            list.add(ManageViasItem(list.size, params.targetLocation))
        }
        updateViaItems(list)
    }

    /**
     * Runs for each new requestParams value while observed, and each run returns a new LiveData
     * that only that run's task or empty result fills.
     */
    val connectionResult: LiveData<Resource2<TalnolorConnectionRequestParams?>> = this.requestParams.switchMap {
        loadViaItems(it?.data)
        val liveData = MutableLiveData<Resource2<TalnolorConnectionRequestParams?>>()
        updateContentType(contentType)
        // Removing the earlier task before posting a new one means a burst of edits within 300 ms
        // leads to a single task, run for the last value.
        pendingUpdateTask?.let { task -> mainHandler.removeCallbacks(task) }
        pendingUpdateTask = null
        val requestParam = requestParams.value
        // Only a success state schedules a task; any other state gets an empty resource right
        // away.
        if (requestParam?.status == Resource2.ResourceState.SUCCESS) {
            pendingUpdateTask = ConnectionInputTask(application, viewModelScope, it, requestParams, liveData).apply {
                mainHandler.postDelayed(this, 300L)
            }
        } else {
            liveData.setValue(Resource2.empty(null))
        }
        liveData
    }

    /**
     * With data, observes the history entry stored under HistoryKey.of(params) as LiveData tied to
     * viewModelScope; without data, a LiveData holding null.
     */
    val connectionGroups = connectionResult.switchMap { resource ->
        resource?.data?.let { repository.lookupDao.observeByKey(HistoryKey.of(it)).asLiveData(viewModelScope.coroutineContext) }
            ?: MutableLiveData<RmvConnectionHistoryEntry?>(null)
    }

    /**
     * Counts the non-null vias, and gives 0 when there are no parameters.
     */
    val viaCountLive = requestParams.map { resource -> resource?.data?.getVias()?.count { it != null } ?: 0 }

    open fun updateContentType(contentTypeLiveData: MutableLiveData<String>) {
        val params = requestParams.value?.data
        val startLocation = params?.startLocation
        val targetLocation = params?.targetLocation
        // Without both start and target this returns early, unless the request state is LOADING.
        if ((startLocation == null || targetLocation == null) && requestParams.value?.status != Resource2.ResourceState.LOADING) return
        // Never overwrites "TYPE_MAP" or "TYPE_CONNECTION"; in practice it moves "TYPE_HISTORY" to
        // "TYPE_CONNECTION".
        if (contentTypeLiveData.value == "TYPE_MAP" || contentTypeLiveData.value == "TYPE_CONNECTION") return
        contentTypeLiveData.setValue("TYPE_CONNECTION")
    }

    override fun setSelectedDate(selectedDate: MyCalendar, departure: Boolean) {
        // When the parameters' data is null, neither date nor departure is set.
        requestParams.modify {
            data?.date = selectedDate
            data?.departure = departure
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a task that is still waiting from running after the ViewModel is cleared.
        pendingUpdateTask?.let { mainHandler.removeCallbacks(it) }
        pendingUpdateTask = null
    }
}
