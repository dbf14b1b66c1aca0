/*
 * Turns a selected location and date into forward and backward station-table loads and exposes
 * them as LiveData. The location source is a LiveData swapped in by setLocation, and flatMapLatest
 * follows only the newest one. Location and date combine into request params. Each direction
 * reloads from these params, cancelling its previous load when they change. The tables are then
 * combined with locationRequest, used as a product mask, to filter the entries.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import talnolor.Resource2.ResourceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class StationTableViewModel2(application: Application) : AndroidViewModel(application), DateSelectionHandler {
    private val contextHolder = ContextHolder(application)

    val selectedLocation: MutableStateFlow<Flow<Resource2<Location>?>> = MutableStateFlow(emptyFlow())
    /**
     * Null resources are dropped before the map. States other than SUCCESS or ERROR map to null,
     * which reaches locationData but is filtered out of paramsFlow.
     */
    private val locationFlow = selectedLocation.flatMapLatest { it }.filterNotNull().map { r ->
        when (r.state) {
            ResourceState.SUCCESS, ResourceState.ERROR -> r.data
            else -> null
        }
    }
    val locationData = locationFlow.asLiveData(viewModelScope.coroutineContext)

    val locationRequest = MutableStateFlow<Int?>(null)
    val locationRequestData = locationRequest.asLiveData(viewModelScope.coroutineContext)

    val selectedDate = MutableStateFlow(MyCalendar())
    val selectedDateData = selectedDate.asLiveData(viewModelScope.coroutineContext)

    val isLoadingFlag = MutableLiveData(true)

    /**
     * Same object as isLoadingFlag, so a value set through either is seen through both.
     */
    val waitingFlag = isLoadingFlag

    /**
     * combine waits for a first location. selectedDate already holds a value, so the first
     * non-null location yields params at once.
     */
    private val paramsFlow = combine(locationFlow, selectedDate) { startLocation, departureDate ->
        if (startLocation != null) {
            TalnolorStationTableRequestParams(startLocation, departureDate, true)
        } else {
            null
        }
    }.filterNotNull()

    /**
     * This flow is cold, so forwardTables and forwardEntries each collect it and each run their
     * own load.
     */
    private val forwardTablesFlow = paramsFlow.flatMapLatest { params ->
        when {
            // no station table is requested for locations of type 2
            params.startLocation.type == 2 -> emptyFlow()

            else -> {
                // A new params object is built before setting the direction, because the same
                // params instance also reaches backwardTablesFlow.
                val requestParams = TalnolorStationTableRequestParams(params)
                requestParams.setForward(true)
                contextHolder.loadStationTable(requestParams)
            }
        }
    }

    val forwardTables = forwardTablesFlow.asLiveData(viewModelScope.coroutineContext)

    private val backwardTablesFlow = paramsFlow.flatMapLatest { params ->
        when {
            // For type 2 no new table is emitted, so the backward LiveData keep whatever they last
            // held.
            params.startLocation.type == 2 -> emptyFlow()

            else -> {
                val requestParams = TalnolorStationTableRequestParams(params)
                requestParams.setForward(false)
                contextHolder.loadStationTable(requestParams)
            }
        }
    }

    /**
     * locationRequest starts as null and is passed as the product mask. A mask change re-filters
     * the latest table without reloading it, while state and message are carried over unchanged.
     */
    val forwardEntries = combine(forwardTablesFlow, locationRequest) { r, productMask ->
        val st = r.data
            Resource2(
            r.state,
            st?.let { FilteredStationTable(st, productMask) },
            r.message
            )
    }.asLiveData(viewModelScope.coroutineContext)

    val backwardEntries = combine(backwardTablesFlow, locationRequest) { r, productMask ->
        val st = r.data
            Resource2(
            r.state,
            st?.let { FilteredStationTable(st, productMask) },
            r.message
            )
    }.asLiveData(viewModelScope.coroutineContext)


    /**
     * Only a different timeMillis replaces the date and restarts both loads. The loading flag is
     * set either way.
     */
    override fun setSelectedDate(selectedDate: MyCalendar, loading: Boolean) {
        if (this.selectedDate.value.timeMillis != selectedDate.timeMillis) {
            this.selectedDate.value = selectedDate
        }
        isLoadingFlag.value = loading
    }

    /**
     * Replaces the whole source. flatMapLatest stops collecting the previous LiveData.
     */
    fun setLocation(location: LiveData<Resource2<Location>?>) {
        selectedLocation.value = location.asFlow()
    }

}
