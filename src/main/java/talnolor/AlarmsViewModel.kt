/*
 * Builds the alarm list from two push-subscription flows and exposes one-shot event streams for
 * loading, deleting, undoing a delete, editing, pausing all alarms and pausing one alarm. Each
 * action has a SourceSwitchingLiveData trigger that receives a new LiveData source, and a mapped
 * property wraps every value it emits in an Event, so an observer can tell whether that value was
 * already handled. Loading starts only when loadAlarms is called.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.data.IntervalPushAbo
import de.talnolor.android.R
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.multiMapLiveData
import kotlinx.coroutines.flow.channelFlow

class AlarmsViewModel(application: Application) : AndroidViewModel(application) {
    val alarmRepository: ResultChannelFactory
    /** The pause of all alarms, switched in the list's pause header. */
    val alarmsRepository: AlarmsPauseRepository
    val alarmListLiveData: LiveData<ArrayList<Any>>

    init {
        val pushRepository = PushRepository.instance
        alarmRepository = ResultChannelFactory(application)
        alarmsRepository = AlarmsPauseRepository(application)
        // The list is rebuilt whenever either flow emits. If both lists are null or empty the
        // result is empty. Otherwise the pause header comes first, then a header and items for
        // each non-empty group. Example: two connection alarms and no route alarms give four
        // entries: pause header, connection header, two items. The pause header copies isPaused at
        // rebuild time, so a pause change alone does not update it.
        alarmListLiveData = multiMapLiveData(
            pushRepository.getAllAbos().asLiveData(), pushRepository.getIntervalAbos().asLiveData()
        ) { abos, intervalAbos ->
            arrayListOf<Any>().apply {
                if ((abos?.isNotEmpty() == true) || (intervalAbos?.isNotEmpty() == true)) {
                    add(RmvPauseAlarmsHeader(alarmsRepository.pauseState.isPaused))
                    if (abos?.isNotEmpty() == true) {
                        add(RmvAlarmTypeHeader(R.string.haf_rmv_my_alarms_connection_alarms_header))
                        // Every connection alarm starts here with an empty event list.
                        addAll(abos.map { ConnectionAboWithEvents(it, ArrayList()) })
                    }
                    if (intervalAbos?.isNotEmpty() == true) {
                        add(RmvAlarmTypeHeader(R.string.haf_rmv_my_alarms_route_alarms_header))
                        addAll(intervalAbos.map { IntervalAboWithEvents(it) })
                    }
                }
            }
        }
    }

    /** Undoing a delete: the re-created alarm. */
    val alarmTrigger = SourceSwitchingLiveData<Resource2<PushAbo?>>()
    val alarmEvents = alarmTrigger.map { Event(it) }

    private val loadTrigger = SourceSwitchingLiveData<Resource2<Unit>>()
    val loadEvents = loadTrigger.map { Event(it) }

    /** Deleting an alarm: the deleted alarm, which an undo re-creates. */
    private val routeTrigger = SourceSwitchingLiveData<Resource2<PushAbo?>>()
    val routeEvents = routeTrigger.map { Event(it) }
    /**
     * The getter returns the private trigger so callers can attach a new source, while observers
     * only see the Event-wrapped routeEvents.
     */
    val deleteLoader get() = routeTrigger

    /** An alarm to edit, posted by the alarm options; the message center opens its edit sheet. */
    val sourceLiveData = MutableLiveData<Event<PushAbo>>()
    val editPushSubscriptionEvent: LiveData<Event<PushAbo>> = sourceLiveData

    /** Pausing or resuming all alarms: whether they are paused now. */
    private val detailTrigger = SourceSwitchingLiveData<Resource2<Boolean>>()
    val detailEvents = detailTrigger.map { Event(it) }
    /**
     * Gives callers the trigger for pausing all alarms; observers read detailEvents.
     */
    val requestObserver get() = detailTrigger

    /** Pausing or resuming one alarm: whether it is paused now. */
    private val refreshTrigger = SourceSwitchingLiveData<Resource2<Boolean>>()
    val refreshEvents = refreshTrigger.map { Event(it) }
    /**
     * Gives callers the trigger for pausing one alarm; observers read refreshEvents.
     */
    val pauseLoader get() = refreshTrigger

    fun loadAlarms(force: Boolean) {
        val forceRefresh = force
        val connectionRequestFlow = channelFlow { ContinuationAction(alarmRepository, forceRefresh)(this) }
        // The flow is collected in viewModelScope's context, so the load stops when the view model
        // is cleared.
        loadTrigger.setSource(connectionRequestFlow.asLiveData(viewModelScope.coroutineContext), true)
    }
}
