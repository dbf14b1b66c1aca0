/*
 * Holds one push subscription while it is edited, splitting it into separate LiveData fields for
 * the UI to bind to. loadAbo stores the result of createCopy in aboData and posts the abo's
 * weekdays, channels, monitor flags, timing and interval bounds into those fields; buildPushAbo
 * writes the field values back onto that stored object and returns it. Channel selections feed
 * anyChannelSelected through an OR operation and channelNames, which joins the selected names.
 * Because loadAbo uses postValue, its values only appear once the main thread runs, so
 * buildPushAbo must run after that. setAboPaused sends a pause request on the IO dispatcher.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.data.OperationDayBasedPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushChannel
import de.talnolor.data.RequestBasedPushAbo
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.notification.service.pauseSubscription
import de.talnolor.utils.ByteArrayTools
import de.talnolor.resources.Text
import de.talnolor.utils.livedata.BitOperationLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushAboViewModel2(application: Application) : AndroidViewModel(application){
    /**
     * Holds the object returned by createCopy in loadAbo, and buildPushAbo edits that object
     * rather than the one passed to loadAbo.
     */
    val aboData = MutableLiveData<PushAbo>()
    var reqParams: TalnolorConnectionRequestParams? = null
    var isNew = false
    val aboSource = aboData
    /**
     * Filled with seven entries in init, so indices 0 to 6 work in loadAbo, buildPushAbo and
     * getWeekdaySelected, and any other index throws.
     */
    val weekdayCounts: ArrayList<MutableLiveData<Int?>> = ArrayList<MutableLiveData<Int?>>()
    val weekdaySelected: ArrayList<MutableLiveData<Boolean?>> = ArrayList()
    /**
     * Rebuilt on each loadAbo; buildPushAbo removes every group's flags from the abo before adding
     * the current monitorFlags, so flags dropped from the list are also dropped from the abo.
     */
    val monitorFlagGroups: ArrayList<PushAboViewUtils.MonitorFlagOption>
    val monitorFlags: MutableLiveData<List<String?>>
    val hasMonitorFlags: LiveData<Boolean>
    val channelSelections: LinkedHashMap<PushChannel, MutableLiveData<Boolean>>
    val anyChannelSelected: BitOperationLiveData
    val channelNames: SelectedChannelNames
    val notifyLeadTime: MutableLiveData<Int>
    val notifyInitialDelay: MutableLiveData<Int>
    val noSound: MutableLiveData<Boolean>
    val intervalBegin: MutableLiveData<MyCalendar?>
    val intervalBeginLive: LiveData<MyCalendar?>
    val intervalEnd: MutableLiveData<MyCalendar?>
    val intervalEndLive: LiveData<MyCalendar?>
    val isPausedLive: LiveData<Boolean?>

    init {
        for (i in 0..6) {
            weekdayCounts.add(MutableLiveData<Int?>(0))
            weekdaySelected.add(MutableLiveData(false))
        }
        monitorFlagGroups = ArrayList<PushAboViewUtils.MonitorFlagOption>()
        monitorFlags = MutableLiveData(emptyList())
        hasMonitorFlags = monitorFlags.map{it.isNotEmpty()}


        channelSelections =  LinkedHashMap<PushChannel, MutableLiveData<Boolean>>()
        val channels = PushChannelBuilder.getChannels(application)
        // LinkedHashMap keeps the order from getChannels, which sets the order of names in
        // channelNames; equal channels collapse into one entry.
        channelSelections.putAll(channels.map { Pair(it, MutableLiveData(false)) })
        // Must come after the map is filled, as must channelNames, whose init reads
        // channelSelections.
        anyChannelSelected = BitOperationLiveData(BitOperationLiveData.OrOperation(), *channelSelections.values.toTypedArray())
        channelNames = SelectedChannelNames()
        notifyLeadTime = MutableLiveData(0)
        notifyInitialDelay = MutableLiveData(0)
        noSound = MutableLiveData(false)
        intervalBegin = MutableLiveData<MyCalendar?>()
        intervalBeginLive = intervalBegin
        intervalEnd = MutableLiveData<MyCalendar?>()
        intervalEndLive = intervalEnd
        isPausedLive = aboSource.map { if(it is IntervalPushAbo) it.isPaused else null }
    }

    fun addMonitorFlags(flags: List<String>) {
        // The lock covers the read-modify-write between callers of this method; with value [A] and
        // flags [B, A] the result is [A, B, A], since duplicates are kept.
        synchronized(monitorFlags) {
            val flagsList = monitorFlags.value?.toMutableList() ?: mutableListOf()
            flagsList.addAll(flags)
            monitorFlags.value = flagsList
        }
    }

    fun buildPushAbo(): PushAbo?{
        val abo = aboSource.value
        if (abo != null) {
            // A day counts as selected only when its value is exactly true, so null gives false.
            val selectedWeekdays = BooleanArray(7) { weekdaySelected[it].value == true }
            abo.selectedWeekdays = selectedWeekdays
            val channelIds = channelSelections.filter{it.value.value == true}.entries.map { it.key.id }.toMutableList()
            abo.subscribedChannelIds = channelIds
            monitorFlagGroups.forEach {
                abo.removeMonitorFlags(ByteArrayTools.toString(it.flags.toTypedArray(), ","))
            }
            abo.addMonitorFlags(ByteArrayTools.toString(monitorFlags.value?.toTypedArray(), ","))
            // A null field leaves the abo's existing value unchanged.
            notifyLeadTime.value?.let{abo.notifyLeadTime = it}
            notifyInitialDelay.value?.let{abo.notifyInitialDelay = it}
            noSound.value?.let{abo.noSound = it}
            if (abo is IntervalPushAbo) {
                val begin = intervalBegin.value
                val end = intervalEnd.value
                // Interval bounds are written only when both are set; the maximum comes from the
                // config key, defaulting to 120.
                if (begin != null && end != null) {
                    AppConfig2.instance.getInt("PUSH_MAX_INTERVALL_MINUTES", 120).let { maxIntervallDiff ->
                        abo.setIntervalBegin(begin, maxIntervallDiff, 5)
                    }
                    AppConfig2.instance.getInt("PUSH_MAX_INTERVALL_MINUTES", 120).let { maxIntervallDiff ->
                        abo.setIntervalEnd(end, maxIntervallDiff, 5)
                    }

                }
            }
        }
        // Null when no abo has been loaded.
        return abo
    }

    fun getWeekdaySelected(weekday: Int) : MutableLiveData<Boolean?> {
        return weekdaySelected.get(weekday)
    }

    fun getChannels(): Set<PushChannel> {
        return channelSelections.keys
    }


    inner class SelectedChannelNames : MediatorLiveData<String>() {

        init {
            for (x in channelSelections.values) {
                // Any change to one selection rebuilds the whole string: A true, B false, C true
                // gives "A, C", and no selection gives "".
                addSource(x){
                    val names = StringBuilder()
                    for (entry in channelSelections.entries) {
                        if (entry.value.value == true) {
                            if (names.isNotEmpty()) {
                                names.append(", ")
                            }
                            names.append(entry.key.name)
                        }
                    }
                    this@SelectedChannelNames.value  = names.toString()
                }
            }
        }
    }

    suspend fun setAboPaused(paused: Boolean) : TextResultProvider.Result {
        // Returns Empty without a request when the abo is already in the requested state.
        if (aboSource.value?.isPaused == paused) {
            return TextResultProvider.Result.Empty
        }
        val abo = aboSource.value
        val aboId = abo?.id
        if (abo != null && aboId != null) {
            val provider = TextResultProvider(getApplication())
            // A non-null result is returned; a null result falls through to the "no abo" message.
            withContext(Dispatchers.IO) { provider.pauseSubscription(aboId, true, paused) }?.let { return it }
        }
        return TextResultProvider.Result.Message2(Text.FromString("no abo"))
    }

    fun loadAbo(abo: PushAbo, isNew: Boolean) {
        // Posted, so observers and aboSource.value see the copy only after the main thread
        // processes it.
        aboData.postValue(abo.createCopy())
        reqParams = (abo as? RequestBasedPushAbo)?.reqParams
        (abo as? IntervalPushAbo)?.let{
            intervalBegin.postValue(it.intervalBegin)
            intervalEnd.postValue(it.intervalEnd)
        }
        this.isNew = isNew
        val weekdaysSelected = abo.selectedWeekdays
        val weekdaysCount = (abo as? OperationDayBasedPushAbo)?.countAtWeekdays

        for (i in 0..6) {
            weekdayCounts.get(i).postValue(weekdaysCount?.get(i))
            weekdaySelected.get(i).postValue(weekdaysSelected[i])
        }

        // Each subscribed id sets every channel with that id to true; channels not listed keep
        // their current value.
        abo.subscribedChannelIds.forEach{channelId -> channelSelections.filterKeys { it.id == channelId }.forEach {it.value.postValue(true)}}
        monitorFlagGroups.clear()
        monitorFlagGroups.addAll(PushAboViewUtils.getMonitorFlagOptions(getApplication(), abo))
        // Flags are uppercased; a null list becomes empty, which makes hasMonitorFlags false.
        monitorFlags.postValue(abo.monitorFlags?.map{it.uppercase()} ?: emptyList())
        notifyLeadTime.postValue(abo.notifyLeadTime)
        notifyInitialDelay.postValue(abo.notifyInitialDelay)
        noSound.postValue(abo.noSound)


    }

}
