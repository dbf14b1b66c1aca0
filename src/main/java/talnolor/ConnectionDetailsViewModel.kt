/*
 * Drives a connection-details screen. Each request pushed into requestTrigger starts a coroutine
 * that fills a fresh LiveData, and two streams are derived from it. connection exposes the loaded
 * data with repeated values suppressed. connectionResult hands successful data to connectionLoader
 * and otherwise re-emits the status and message without data. Separate flags for result, request
 * and loading feed canRetry, next to a refresh trigger.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.livedata.multiMapLiveData
import kotlinx.coroutines.launch

class ConnectionDetailsViewModel(application: Application) : AndroidViewModel(application) {

    val connectionLoader = ConnectionDetailsLoader(application)
    val requestTrigger = SourceSwitchingLiveData<Resource<Connection?>?>()

    var initialized = true

    val connection: LiveData<Connection?>

    val connectionResult : LiveData<Resource<ConnectionWrapper>?>

    init {
        // switchMap builds a new MutableLiveData for every request value and fills it from a
        // coroutine in viewModelScope. Only the latest one is observed, so results of superseded
        // requests are ignored, although their coroutines keep running until the scope ends.
        val connectionLoadCoroutine = requestTrigger.switchMap { request ->
            MutableLiveData<Resource<Connection?>?>().also {
                viewModelScope.launch {
                    talnolor.ConnectionLoadCoroutine(
                        it,
                        request, getApplication()
                    )
                }
            }
        }
        connection = connectionLoadCoroutine.map { it?.data }.distinctUntilChanged()
        // With data present, the loader's flow is observed as LiveData. Without data, a one-value
        // LiveData carries the same status and message with null data. A null resource yields
        // null.
        connectionResult = connectionLoadCoroutine.switchMap { request ->
            request?.data?.let {
                connectionLoader.load(request).asLiveData()
            } ?: MutableLiveData(request?.let { Resource(it.status, null, it.message) })
        }
    }

    lateinit var pendingRequest: (() -> Unit)
    var requestParams: TalnolorConnectionRequestParams? = null

    val resultLiveData = MutableLiveData<Boolean>()
    val requestTime = MutableLiveData<Long>()
    var lastRequestTime = System.currentTimeMillis()
    val requestLiveData = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData(false)
    /**
     * True only when no successful result was recorded (null counts as false), a request was made
     * (null counts as false) and loading is exactly false. For example, result=null, request=true,
     * loading=false gives true, while loading=null gives false.
     */
    val canRetry = multiMapLiveData(resultLiveData, requestLiveData, isLoading) { result, request, loading ->
        !(result ?: false) && (request ?: false) && loading == false
    }

    val refreshTrigger = MutableLiveData<Boolean>()
    /**
     * Read-only view of refreshTrigger, so observers cannot post to it.
     */
    val refreshLiveData: LiveData<Boolean> = refreshTrigger
}
