package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.utils.livedata.Event

/**
 * The state of the alarm sheet for one connection ([ConnectionDetailsAlarmSheet]), the connection counterpart of
 * [IntervalPushAboViewModel]. The sheet edits [pushAboData] in place and saves it through [pushAboRepository];
 * [saveState] follows the save and [resultFlag] tells its outcome once.
 */
class PushAboViewModel(application: Application, initialPushAbo: ConnectionPushAbo) : AndroidViewModel(application) {

    /** The weekdays the connection runs on; every weekday when the abo knows no operation days. */
    val availableWeekdays: BooleanArray = initialPushAbo.countAtWeekdays.let { counts ->
        BooleanArray(7) { initialPushAbo.selectableWeekdaysBitfield == null || counts[it] > 0 }
    }

    /**
     * The weekdays that switching the repeat on selects: the abo's own selection when it has one, else the weekdays
     * the connection runs on.
     */
    val weekdays: BooleanArray = if (initialPushAbo.selectedWeekdays.any { it }) initialPushAbo.selectedWeekdays.clone()
        else availableWeekdays.clone()

    val pushAboRepository = ResultChannelFactory(application)

    val pushAboData = MutableLiveData<ConnectionPushAbo?>(initialPushAbo)
    /** [pushAboData], which always holds the abo (the sheet edits it in place). */
    @Suppress("UNCHECKED_CAST")
    val pushAboLiveData: LiveData<ConnectionPushAbo> = pushAboData as LiveData<ConnectionPushAbo>

    /** Whether the alarm repeats, i.e. any weekday is selected. */
    val anyWeekdaySelectedData = MutableLiveData(initialPushAbo.selectedWeekdays.any { it })
    val anyWeekdaySelected: LiveData<Boolean> = anyWeekdaySelectedData

    val weekdayStates: List<LiveData<Boolean>> = List(initialPushAbo.selectedWeekdays.size) { index ->
        pushAboData.map { it?.selectedWeekdays?.get(index) == true }
    }

    /** The states of the running save. */
    val saveState = SourceSwitchingLiveData<Resource2<*>>()

    val successEvent: LiveData<Event<Resource2<*>?>> = saveState.map { Event(it) }

    /** Success gives Event(true) and error Event(false); other states send nothing. */
    val resultFlag: LiveData<Event<Boolean>> = saveState.switchMap { resource ->
        val isSuccess = resource?.state == Resource2.ResourceState.SUCCESS
        val isError = resource?.state == Resource2.ResourceState.ERROR
        if (isSuccess || isError) MutableLiveData(Event(isSuccess)) else MutableLiveData<Event<Boolean>>()
    }
}

/** Switching the repeat on selects [PushAboViewModel.weekdays] in the abo's own array. */
class RepeatOnUpdate(private val model: PushAboViewModel) : (ConnectionPushAbo) -> Unit {
    override fun invoke(abo: ConnectionPushAbo) {
        model.weekdays.copyInto(abo.selectedWeekdays)
    }
}

/** Switching the repeat off unselects every weekday; the array keeps its length. */
class RepeatOffUpdate : (ConnectionPushAbo) -> Unit {
    override fun invoke(abo: ConnectionPushAbo) {
        abo.selectedWeekdays.fill(false)
    }

    companion object {
        val INSTANCE = RepeatOffUpdate()
    }
}

/** Selects or unselects the weekday at [index]. */
class WeekdaySelectionUpdate(private val index: Int, private val selected: Boolean) : (ConnectionPushAbo) -> Unit {
    override fun invoke(abo: ConnectionPushAbo) {
        abo.selectedWeekdays[index] = selected
    }
}
