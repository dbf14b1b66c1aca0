package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.push.PushRepository
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.multiMapLiveData

/**
 * The init block runs before the trigger properties declared below it, so it must not touch them.
 */
class AlarmsViewModel(application: Application) : AndroidViewModel(application) {
    private val alarmRepository: ResultChannelFactory
    val alarmListLiveData: LiveData<ArrayList<Any>>

    init {
        val pushRepository = PushRepository.getInstance()
        alarmRepository = ResultChannelFactory(application)
        // The combining lambda gets both lists, and either may be null. The result reads: title
        // header, then connection header and abos, then route header and intervalAbos.
        alarmListLiveData = pushRepository.allAbos.asLiveData().multiMapLiveData(
            pushRepository.intervalAbos.asLiveData()
        ) { abos, intervalAbos ->
            arrayListOf<Any>().apply {
                // When both lists are null or empty, the list stays empty, so the title header
                // never shows on its own.
                if ((abos?.isNotEmpty() == true) || (intervalAbos?.isNotEmpty() == true)) {
                    add(HeaderItem(alarmRepository.contextHelper.title))
                    // A section header is added only when that section has entries.
                    if (abos?.isNotEmpty() == true) {
                        add(HeaderResourceItem(R.string.haf_rmv_my_alarms_connection_alarms_header))
                        addAll(abos)
                    }
                    if (intervalAbos?.isNotEmpty() == true) {
                        add(HeaderResourceItem(R.string.haf_rmv_my_alarms_route_alarms_header))
                        addAll(intervalAbos)
                    }
                }
            }
        }
    }

    private val alarmTrigger = SourceSwitchingLiveData<ConnectionLoadState>()
    val alarmEvents = alarmTrigger.map { Event(it) }

    private val loadTrigger = SourceSwitchingLiveData<ConnectionLoadState>()
    val loadEvents = loadTrigger.map { Event(it) }

    private val routeTrigger = SourceSwitchingLiveData<ConnectionLoadState>()
    val routeEvents = routeTrigger.map { Event(it) }

    private val sourceLiveData = SettableLiveData<Any>()
    val sourceLiveDataView: LiveData<Any> = sourceLiveData

    private val detailTrigger = SourceSwitchingLiveData<ConnectionLoadState>()
    val detailEvents = detailTrigger.map { Event(it) }

    private val refreshTrigger = SourceSwitchingLiveData<ConnectionLoadState>()
    val refreshEvents = refreshTrigger.map { Event(it) }

    fun loadAlarms(forceRefresh: Boolean) {
        val connectionRequestFlow = createFlow(ContinuationAction(alarmRepository, null, forceRefresh))
        // The flow runs as a child of viewModelScope, so it is cancelled when the view model is
        // cleared.
        loadTrigger.setSource(connectionRequestFlow.asLiveData(viewModelScope.coroutineContext), true)
    }
}
