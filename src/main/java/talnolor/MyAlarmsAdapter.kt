/*
 * Shows a list of alarms with four row kinds: a switch that pauses all alarms, section headings,
 * connection alarms and interval alarms. The caller fills items; getItemViewType maps each entry's
 * class to a number, onCreateViewHolder inflates the layout for that number, and onBindViewHolder
 * casts the entry back and fills the holder's views. Turning the pause switch goes through
 * onPauseSwitchChanged to the view model's repository, and a tap on a row's more button hands that
 * row's entry to clickListener.
 */
package talnolor

import kotlin.collections.joinToString
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import de.talnolor.rmv.ui.RmvConnectionView
import de.talnolor.rmv.ui.RmvSwipeableSwitch
import kotlinx.coroutines.flow.flow

class MyAlarmsAdapter(fragment: Fragment, private val viewModel: AlarmsViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order. Any entry that is not one of the three classes checked in
     * getItemViewType must be an RmvPauseAlarmsHeader, or the cast in onBindViewHolder throws. The
     * adapter sends no change notifications itself, so whoever edits this list must notify it.
     */
    val items = mutableListOf<Any>()

    /**
     * Receives the ConnectionAboWithEvents or IntervalAboWithEvents of the row whose more button
     * was tapped; while null, those taps do nothing.
     */
    var clickListener: ((Any) -> Unit)? = null

    companion object {

        /**
         * Runs on every checked change: it calls disableForDelay(1000L) and records a tracking
         * event first, then asks for a repository change only when isChecked differs from the
         * stored pause state. A bind can reach here through a listener left from an earlier bind,
         * because onBindViewHolder sets isChecked before replacing the listener; the comparison
         * then skips a redundant request.
         */
        fun onPauseSwitchChanged(pauseSwitch: RmvSwipeableSwitch, adapter: MyAlarmsAdapter, buttonView: CompoundButton, isChecked: Boolean) {
            pauseSwitch.disableForDelay(1000L)
            TalnolorUiUtils.trackEvent("Alarm", "54_E_AlarmMute", "Click Alarme stumm schalten")
            val viewModel = adapter.viewModel
            if (viewModel.alarmsRepository.pauseState.isPaused != isChecked) {
                val alarmsRepository = viewModel.alarmsRepository
                // The flow is cold, so setAlarmsPaused does not run on this line but when the
                // LiveData made from it becomes active, in the view model's scope context; its
                // single result goes to requestObserver.
                val pauseRequest = flow { emit(alarmsRepository.setAlarmsPaused(isChecked)) }
                    .asLiveData(viewModel.viewModelScope.coroutineContext)
                viewModel.requestObserver.observe(pauseRequest, true)
            }
        }

        /**
         * Both click helpers pass the tapped row's entry straight to clickListener and do nothing
         * while it is null.
         */
        fun onIntervalItemClick(adapter: MyAlarmsAdapter, aboWithEvents: IntervalAboWithEvents, view: View) = adapter.run {
            clickListener?.invoke(aboWithEvents)
        }

        fun onConnectionItemClick(adapter: MyAlarmsAdapter, aboWithEvents: ConnectionAboWithEvents, view: View) = adapter.run {
            clickListener?.invoke(aboWithEvents)
        }

        /**
         * Flag i is named by entry i of the short weekday array, so that array must be at least as
         * long as selectedWeekdays. All flags set gives the daily text, and so does an empty
         * array.
         */
        fun formatWeekdays(context: Context, selectedWeekdays: BooleanArray) = when {
            selectedWeekdays.all { it } -> context.getString(R.string.haf_rmv_my_alarms_repetition_daily)
            else -> {
                val allWeekdays = context.resources.getStringArray(R.array.haf_push_weekdays_text_short_array)
                val weekdaysToOptions = selectedWeekdays.mapIndexed { i, isSelected -> allWeekdays[i] to isSelected }
                // With no flag set both indices are -1, the span is 0, and the result is an empty
                // joined string.
                val firstSelectedIndex = weekdaysToOptions.indexOfFirst { it.second }
                val lastSelectedIndex = weekdaysToOptions.indexOfLast { it.second }
                when {
                    // subList stops before lastSelectedIndex, which is selected anyway. Example:
                    // flags at 0..4 give span 4 with no gap, so the range placeholder gets names 0
                    // and 4; flags at 0, 2, 3 have a gap at 1, and flags at 0, 1 span only 1, so
                    // both of those become comma-separated lists.
                    lastSelectedIndex - firstSelectedIndex >= 2 && // the selection spans at least three weekdays
                            weekdaysToOptions.subList(firstSelectedIndex, lastSelectedIndex).all { it.second } -> { // check if no weekday is missing
                        val firstSelectedWeekday = weekdaysToOptions.first { it.second }.first
                        val lastSelectedWeekday = weekdaysToOptions.last { it.second }.first
                        context.getString(R.string.haf_rmv_my_alarms_weekday_placeholder, firstSelectedWeekday, lastSelectedWeekday)
                    }
                    else -> weekdaysToOptions.filter { option -> option.second }.joinToString { it.first }
                }
            }
        }

    }

    override fun getItemCount(): Int = items.size

    /**
     * These numbers must match the cases in onCreateViewHolder; 0 is the fallback for every other
     * class and yields the pause-switch row.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RmvAlarmTypeHeader -> 1
        is ConnectionAboWithEvents -> 2
        is IntervalAboWithEvents -> 3
        else -> 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is PauseAlarmsViewHolder -> {
                val header = items[position] as RmvPauseAlarmsHeader

                holder.pauseSwitch?.run {
                    if (isChecked != header.isAlarmPauseChecked)
                        isChecked = header.isAlarmPauseChecked
                    setOnCheckedChangeListener { buttonView, isChecked -> onPauseSwitchChanged(this, this@MyAlarmsAdapter, buttonView, isChecked) }
                }
            }
            holder is AlarmHeaderViewHolder -> {
                val context = holder.itemView.context
                val header = items[position] as RmvAlarmTypeHeader
                holder.headerTitle?.run {
                    text = context.getString(header.headlineId)
                    applyHeadlineStyle()
                }
            }
            holder is ConnectionAlarmViewHolder -> {
                val context = holder.itemView.context
                val alarm = items[position] as ConnectionAboWithEvents
                holder.connectionView?.setRequestParams(alarm.connectionAbo.reqParams)

                val platform = alarm.connectionAbo.connection.departure.location.name
                val startDate = alarm.connectionAbo.aboStartDate

                // The date part is the weekday text when a repetition is set, else the start date,
                // else null; the time part also needs a start date. Either part may be null and is
                // passed to the placeholder as it is.
                val datePart = when {
                    alarm.connectionAbo.isRepetitionSet -> formatWeekdays(context, alarm.connectionAbo.selectedWeekdays)
                    startDate != null -> TimeTextUtils.formatDateNoDay(startDate, context)
                    else -> null
                }

                val timePart = startDate?.let { TimeTextUtils.formatTime(it, context) }
                holder.dateInfoTextView?.text = context.getString(R.string.haf_rmv_my_alarms_date_time_placeholder, *listOf(datePart, timePart).toTypedArray())

                // Set on every bind so that a recycled holder opens the entry it now shows.
                holder.moreButton?.setOnClickListener { onConnectionItemClick(this, alarm, it) }

                // Tag and dimmer are set both ways on every bind, because a recycled holder may
                // still show the state of a paused row.
                val isPaused = alarm.connectionAbo.isPaused
                holder.pauseTag?.setVisibleOrGone(isPaused)
                holder.pauseDimmer?.setVisibleOrGone(isPaused)
            }
            holder is RouteAlarmViewHolder -> {
                val context = holder.itemView.context
                val alarm = items[position] as IntervalAboWithEvents
                holder.connectionView?.setRequestParams(alarm.intervalAbo.reqParams)

                val startDate = alarm.intervalAbo.aboDate

                val datePart = when {
                    alarm.intervalAbo.isRepetitionSet -> formatWeekdays(context, alarm.intervalAbo.selectedWeekdays)
                    startDate != null -> TimeTextUtils.formatDateNoDay(startDate, context)
                    else -> null
                }

                // Here the time part always exists: the interval begin, formatted by
                // formatTimeOfDay with true, and the end, formatted by formatTime, joined as
                // "begin - end".
                val startTime = TimeTextUtils.formatTimeOfDay(alarm.intervalAbo.intervalBegin, context, true)
                val endTime = TimeTextUtils.formatTime(alarm.intervalAbo.intervalEnd, context)
                val timePart = "$startTime - $endTime"
                holder.dateInfoTextView?.text = context.getString(R.string.haf_rmv_my_alarms_date_time_placeholder, *listOf(datePart, timePart).toTypedArray())

                holder.moreButton?.setOnClickListener { onIntervalItemClick(this, alarm, it) }

                val isPaused = alarm.intervalAbo.isPaused
                holder.pauseTag?.setVisibleOrGone(isPaused)
                holder.pauseDimmer?.setVisibleOrGone(isPaused)
            }
        }
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches rows itself; any view
     * type outside 0..3 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.haf_rmv_my_alarms_pause_alarms_item_view, parent, false)
                PauseAlarmsViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.haf_rmv_my_alarms_alarm_header_item_view, parent, false)
                AlarmHeaderViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.haf_rmv_my_alarms_connection_alarm_item_view, parent, false)
                ConnectionAlarmViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.haf_rmv_my_alarms_route_alarm_item_view, parent, false)
                RouteAlarmViewHolder(view)
            }
            else -> {
                throw IllegalStateException("No view holder implemented for view type $viewType")
            }
        }

    }

    /**
     * Each view is looked up once per holder and may be null, and binding skips any view the
     * layout lacks.
     */
    class ConnectionAlarmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val connectionView: RmvConnectionView? = itemView.findViewById(R.id.connection_item)
        val dateInfoTextView: TextView? = itemView.findViewById<TextView>(R.id.alarm_date_info_text_view)
        val moreButton: ImageView? = itemView.findViewById(R.id.button_more)
        val pauseTag: MaterialTextView? = itemView.findViewById(R.id.alarm_pause_tag)
        val pauseDimmer: View? = itemView.findViewById(R.id.alarm_pause_dimmer)
    }

    class AlarmHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerTitle: TextView? = itemView.findViewById(R.id.header_title)
    }

    class PauseAlarmsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pauseSwitch: RmvSwipeableSwitch? = itemView.findViewById(R.id.pause_alarms_switch)
    }

    class RouteAlarmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val connectionView: RmvConnectionView? = itemView.findViewById(R.id.connection_item)
        val dateInfoTextView: TextView? = itemView.findViewById<TextView>(R.id.alarm_date_info_text_view)
        val moreButton: ImageView? = itemView.findViewById(R.id.button_more)
        val pauseTag: MaterialTextView? = itemView.findViewById(R.id.alarm_pause_tag)
        val pauseDimmer: View? = itemView.findViewById(R.id.alarm_pause_dimmer)
    }
}
