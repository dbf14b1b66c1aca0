/*
 * Holds the editing state of an interval push subscription. It exposes the interval bounds, the
 * weekday toggles and whether any day is set as LiveData derived from pushAboState. It also maps
 * resources posted to eventTrigger into one-shot result and success events.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.utils.livedata.Event
import talnolor.Resource2.ResourceState

class IntervalPushAboViewModel(application: Application, initialPushAbo: IntervalPushAbo) :
    AndroidViewModel(application) {
    /**
     * When no weekday is selected, the first five days default to true and the last two to false.
     * The array is cloned so later edits leave the initial object untouched.
     */
    val weekdays = if (initialPushAbo.selectedWeekdays.any { it }) initialPushAbo.selectedWeekdays.clone()
        else booleanArrayOf(true, true, true, true, true, false, false)
    val repository = ResultChannelFactory(application)
    val pushAboState = MutableLiveData(initialPushAbo)
    val pushAboSource: LiveData<IntervalPushAbo> = pushAboState
    val eventTrigger = SourceSwitchingLiveData<Resource2<*>>()

    val resultLive = eventTrigger.map { Event(it) }
    /**
     * Emits Event(true) on success and Event(false) on error. Any other state yields a LiveData
     * without a value, so nothing is emitted.
     */
    val successLive = eventTrigger.switchMap { resource ->
        val isSuccess = resource?.state == ResourceState.SUCCESS
        val isError = resource?.state == ResourceState.ERROR
        if (isSuccess || isError) MutableLiveData(Event(isSuccess)) else MutableLiveData<Event<Boolean>>()
    }

    val intervalBeginLive: LiveData<MyCalendar> = pushAboSource.map { it.intervalBegin }
    val intervalEndLive: LiveData<MyCalendar> = pushAboSource.map { it.intervalEnd }

    val anyDayState = MutableLiveData(initialPushAbo.selectedWeekdays.any { it })
    val anyDayLive: LiveData<Boolean> = anyDayState
    /**
     * There is one toggle per weekday slot, and the count is fixed to the initial array size. Each
     * toggle reads pushAboState, not the weekdays copy.
     */
    val dayToggles: List<LiveData<Boolean>> = List(initialPushAbo.selectedWeekdays.size) { index ->
        pushAboState.map { it.selectedWeekdays[index] }
    }
}
