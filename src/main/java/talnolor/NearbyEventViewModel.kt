/*
 * Loads events for a date with one geo-position event request and publishes the outcome as
 * LiveData for the UI. loadEvents drives each cycle: it raises loading, clears the previous list
 * and stores the fetched one. On success it also fires eventSignal and clears the error; if the
 * fetch throws, it records the error instead. status merges error, loading and the event list into
 * a single nullable RequestError. The current filterLabel is copied onto each list as it is built.
 */
package talnolor

import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import de.talnolor.data.Event
import de.talnolor.data.EventList
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.RequestError
import de.talnolor.hci.model.Coord
import de.talnolor.hci.model.EventLocGeoPosResult
import de.talnolor.hci.model.HCIGeoRect
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciServiceRequestEventLocGeoPos
import de.talnolor.hci.model.ResultCode
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.setEvent
import de.talnolor.utils.toRequestError

class NearbyEventViewModel : ViewModel() {

    val requestRunner = ControlledRunner<EventList?>()

    val eventListData = MutableLiveData<EventList?>()

    /**
     * A null list and a null activeEvents both yield null here, which status treats the same as an
     * empty list.
     */
    val events = eventListData.map { it?.activeEvents as List<Event>? }

    val eventSignal = MutableLiveData<de.talnolor.utils.livedata.Event<Unit>>()

    var lastEvent: Event? = null

    val loading = MutableLiveData(true)

    val loadingState = mutableStateOf(false)
    val loadingStatus = loadingState

    val error = MutableLiveData<RequestError?>()
    val status = multiMapLiveData(error, loading, events) { error, loading, results ->
        when {
            // Order matters: nothing is shown while loading, an error outranks an empty result,
            // and a finished load with no events yields RESPONSE_EMPTY with an empty message.
            loading == true -> null
            error != null -> error
            results.isNullOrEmpty() -> RequestError(
                RequestError.ErrorCode.RESPONSE_EMPTY,
                ""
            )
            else -> null
        }

    }.distinctUntilChanged()

    val pendingRequest = MutableLiveData<MyCalendar?>()


    // Label that is set on every loaded event list
    val filterLabel = MutableLiveData<String?>(null)
    val filterLabelAlias = filterLabel

    suspend fun loadEvents(context: Context, date: MyCalendar) {
        loading.value = true
        try {
            // Resetting to null first keeps the previous date's events from showing while the new
            // request runs, and a failed fetch leaves the list null.
            eventListData.value = null
            eventListData.value = fetchNearbyEvents(context, date)
            eventSignal.setEvent()
            error.value = null
        } catch (e: Exception) {
            error.value = e.toRequestError()
        } finally {
            loading.value = false
        }
    }

    suspend fun fetchNearbyEvents(context: Context, date: MyCalendar): EventList? {
        val requestBuilder = HciHandlerFactory.createLocationHandler(context)
        // The rectangle is a fixed constant, so only the date changes between requests.
        val rect = HCIGeoRect(Coord(-180000000, -90000000, 0), Coord(180000000, 90000000, 0))
        val convertedDate = HciConverters.toHciDateString(date)
        val params = HciServiceRequestEventLocGeoPos()
        params.rect = rect
        params.date = convertedDate
        val renderConfig = requestBuilder.createRequest(params, HCIServiceMethod.EVENT_LOC_GEO_POS)
        // Only results with code OK count; the first EventLocGeoPosResult among them is wrapped,
        // and if there is none the method returns null rather than throwing.
        return HciClient(context)
            .request(renderConfig)
            .svcResultList
            .filter { it.error == ResultCode.OK }
            .mapNotNull { it.result as? EventLocGeoPosResult }
            .firstOrNull()?.let { HciEventList(it) }?.apply {
                // set filter
                filterLabel = this@NearbyEventViewModel.filterLabel.value
            }
    }
}
