/*
 * Builds and binds the controls of a push subscription form, inflating one checkbox per monitor
 * flag option and one per weekday into a given container and wiring each to LiveData of a
 * PushAboViewModel2. Monitor flag options come from a pair of label and flag string arrays chosen
 * by the abo's type, and getMonitorFlagsText turns the options an abo has set into a readable
 * list. PushRepeatLiveData combines the seven weekday selections into one summary string. A
 * snackbar helper offers a shortcut to the app's permission settings. Form state lives in the view
 * model; the helpers keep state only in the observers and mediators they create.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map

import com.google.android.material.snackbar.Snackbar

import de.talnolor.android.R
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.OperationDayBasedPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ByteArrayTools
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.material.SnackbarUtils

import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * Utility methods and classes for push abo forms.
 */
object PushAboViewUtils {

    /**
     * Adds a haf_view_push_checkbox_item view for each monitor flag option of the [viewModel] to the passed
     * [container] and updates the monitor flags of the [viewModel] whenever one of them is toggled.
     */
    fun bindFlagCheckboxes(context: Context, container: ViewGroup, viewModel: PushAboViewModel2) {
        val inflater = LayoutInflater.from(context)
        // A null flag list is treated as empty, so a checkbox starts checked only if its group has
        // no flags at all.
        val checkedFlags = viewModel.monitorFlags.value ?: mutableListOf()
        for (monitorFlagGroup in Collections.unmodifiableList(viewModel.monitorFlagGroups)) {
            val checkbox = inflater.inflate(R.layout.haf_view_push_checkbox_item, container, false) as CheckBox
            checkbox.text = monitorFlagGroup.label
            // A group counts as checked only when every one of its flags is present; for example,
            // a group of [A, B] against current flags [A] starts unchecked.
            checkbox.isChecked = checkedFlags.containsAll(monitorFlagGroup.flags)
            container.addView(checkbox)
            // The listener is attached after the initial isChecked assignment, so setting the
            // starting state does not call onFlagToggled and change the view model.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                onFlagToggled(viewModel, monitorFlagGroup, isChecked)
            }
        }
    }

    /**
     * Adds haf_view_push_checkbox_item views with corresponding labels for each weekday from Monday to Sunday
     * to the passed [container] and binds the corresponding checked state to their respective LiveData.
     */
    fun bindWeekdayCheckboxes(
        context: Context,
        owner: LifecycleProvider,
        container: ViewGroup,
        viewModel: PushAboViewModel2
    ) {
        val weekdaysText = context.resources.getStringArray(R.array.haf_push_weekdays_text_array)
        val inflater = LayoutInflater.from(context)
        // Runs seven times, with index 0 as Monday, matching the order of the weekday label arrays
        // and the view model's per-day LiveData.
        for (i in 0 until Calendar.DAY_OF_WEEK) {
            val checkbox = inflater.inflate(R.layout.haf_view_push_checkbox_item, container, false) as CheckBox
            BindingUtils.bindCompoundButton(checkbox, owner, viewModel.getWeekdaySelected(i))
            // Read once from the abo's current value when binding, so a later change of abo type
            // does not switch an existing checkbox between modes.
            val isOperationDayBased = viewModel.aboSource.value is OperationDayBasedPushAbo
            // For operation-day-based abos the label becomes "name (count)" and follows the day's
            // count, unless the PUSH_NO_WEEKDAY_BRACKETS setting turns the brackets off.
            if (isOperationDayBased && !AppConfig.instance.getBoolean("PUSH_NO_WEEKDAY_BRACKETS", false)) {
                (viewModel.weekdayCounts[i] as LiveData<Int>).observe(
                    owner,
                    WeekdayLabelObserver(
                        checkbox,
                        weekdaysText[i]
                    )
                )
            } else {
                checkbox.text = weekdaysText[i]
            }
            if (isOperationDayBased) {
                // Days with a count of zero are disabled; for other abo types the checkbox stays
                // enabled.
                BindingUtils.bindEnabled(checkbox, owner, (viewModel.weekdayCounts[i] as LiveData<Int>).map { it > 0 })
            }
            container.addView(checkbox)
        }
    }

    /**
     * Checking adds the group's flags through the view model; unchecking removes every occurrence
     * of those flags from a copy of the list and stores the copy back. Locking on the LiveData
     * keeps the read, remove and write together against other code that locks on the same object.
     * If the list is null it stays null.
     */
    private fun onFlagToggled(viewModel: PushAboViewModel2, monitorFlagGroup: MonitorFlagOption, isChecked: Boolean) {
        if (isChecked) {
            viewModel.addMonitorFlags(monitorFlagGroup.flags)
        } else {
            synchronized(viewModel.monitorFlags) {
                val flags = viewModel.monitorFlags.value?.toMutableList()
                flags?.removeAll(monitorFlagGroup.flags)
                viewModel.monitorFlags.value = flags
            }
        }
    }

    /**
     * Returns all monitor flag combinations/labels available for the given [abo type][abo].
     */
    fun getMonitorFlagOptions(context: Context, abo: PushAbo): ArrayList<MonitorFlagOption> {

        // Labels and flag values are paired by index, so the flag array needs at least as many
        // entries as the label array.
        val monitorFlagLabels: Array<String>
        val monitorFlagValues: Array<String>
        when (abo) {
            is JourneyPushAbo -> {
                monitorFlagLabels = context.resources.getStringArray(R.array.haf_push_monitorflags_text_journey_array)
                monitorFlagValues = context.resources.getStringArray(R.array.haf_push_monitorflags_flags_journey_array)
            }
            is ConnectionPushAbo -> {
                monitorFlagLabels =
                    context.resources.getStringArray(R.array.haf_push_monitorflags_text_connection_array)
                monitorFlagValues =
                    context.resources.getStringArray(R.array.haf_push_monitorflags_flags_connection_array)
            }
            is IntervalPushAbo -> {
                monitorFlagLabels =
                    context.resources.getStringArray(R.array.haf_push_monitorflags_text_interval_array)
                monitorFlagValues =
                    context.resources.getStringArray(R.array.haf_push_monitorflags_flags_interval_array)
            }
            else -> {
                // Abo types with no matching arrays yield an empty option list.
                monitorFlagLabels = emptyArray()
                monitorFlagValues = emptyArray()
            }
        }
        val ret = arrayListOf<MonitorFlagOption>()
        monitorFlagLabels.forEachIndexed { idx, labelStr ->
            val flagsStr = monitorFlagValues[idx]
            // Each flag entry is upper-cased and split on commas, so "a,b" becomes the option
            // flags [A, B].
            val flags = flagsStr?.uppercase(Locale.ROOT)?.split(",") ?: emptyList()
            ret.add(MonitorFlagOption(flags, labelStr))
        }
        return ret
    }

    /**
     * Returns a comma separated string of the labels of all monitor flag options set for the given [abo].
     */
    @JvmStatic
    fun getMonitorFlagsText(context: Context, abo: PushAbo): String {
        val stringBuilder = StringBuilder()
        // Options are checked in resource order, which is the order their labels appear in the
        // result.
        val monitorFlagOptions = getMonitorFlagOptions(context, abo)
        for (monitorFlagOption in monitorFlagOptions) {
            // The option's flags are passed with a comma separator to ByteArrayTools.toString, and
            // the result is handed to the abo to ask whether all of them are set.
            val joinedFlags = ByteArrayTools.toString(monitorFlagOption.flags.toTypedArray(), ",")
            if (abo.areAllMonitorFlagsSet(joinedFlags)) {
                // Labels are separated by ", "; for example, options "Delay" [A] and "Cancel" [B,
                // C] on an abo with A, B and C set give "Delay, Cancel".
                if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                stringBuilder.append(monitorFlagOption.label)
            }
        }
        return stringBuilder.toString()
    }

    fun openPermissionSettings(view: View) {
        AppUtils.openSystemPermissionSettingsForApp(view.context)
    }

    /**
     * One selectable monitor option: the flags it sets together and the label shown for it.
     */
    class MonitorFlagOption(val flags: List<String>, val label: String?)

    /**
     * Shows a weekday label with the current count in brackets, such as "Mon (3)", or only the
     * bare name when the count is null.
     */
    class WeekdayLabelObserver(checkBox: CheckBox, val weekDayBase: String) :
        Observer2<Int?> {

        val labelView: TextView = checkBox

        fun updateLabel(cnt: Int?) {
            labelView.text = if (cnt != null) "$weekDayBase ($cnt)" else weekDayBase
        }

        override fun onChanged(cnt: Int?) {
            updateLabel(cnt)
        }
    }

    /**
     * A [MediatorLiveData] that combines the toggling states of the weekday checkboxes of a push abo form
     * into a human readable String.
     */
    class PushRepeatLiveData(context: Context, viewModel: PushAboViewModel2) : MediatorLiveData<String>() {

        /**
         * Last known selection per weekday, starting all false and filled in as each day's source
         * emits.
         */
        private val selectedDays = BooleanArray(Calendar.DAY_OF_WEEK)
        /**
         * Pattern for Monday to Friday selected and the weekend not selected.
         */
        private val mondayToFridayDays = booleanArrayOf(true, true, true, true, true, false, false)
        private val everyDayDays = booleanArrayOf(true, true, true, true, true, true, true)
        private val neverText: String
        private val mondayToFridayText: String
        private val everyDayText: String
        private val weekdayShortNames: Array<String>

        /**
         * Each weekday source rebuilds the whole summary from selectedDays whenever it emits. The
         * exact Monday-to-Friday pattern is tried first, then all seven days, then a comma list of
         * short names, and "never" when nothing is selected. For example, Mon–Fri gives the
         * Monday-to-Friday text, all seven days give the every-day text, and Monday plus Wednesday
         * gives the two short names joined by ", ".
         */
        init {
            neverText = context.getString(R.string.haf_push_repeat_never)
            mondayToFridayText =
                context.resources.getString(R.string.haf_push_repeat_short_monday_to_friday)
            everyDayText = context.resources.getString(R.string.haf_push_repeat_short_every_day)
            weekdayShortNames =
                context.resources.getStringArray(R.array.haf_push_weekdays_text_short_array)
            for (i in 0 until Calendar.DAY_OF_WEEK) {
                addSource(viewModel.getWeekdaySelected(i)
                ) { selected: Boolean? ->
                    selectedDays[i] = selected == true
                    val repeatString = StringBuilder()
                    // A local copy that is cleared on the first mismatch, so the field keeps its
                    // text for later emissions.
                    var mondayToFridayText = mondayToFridayText
                    for (j in mondayToFridayDays.indices) {
                        if (mondayToFridayDays[j] != selectedDays[j]) {
                            mondayToFridayText = ""
                            break
                        }
                    }
                    repeatString.append(mondayToFridayText)
                    if (repeatString.isEmpty()) {
                        var everyDayText = everyDayText
                        for (j in everyDayDays.indices) {
                            if (everyDayDays[j] != selectedDays[j]) {
                                everyDayText = ""
                                break
                            }
                        }
                        repeatString.append(everyDayText)
                    }
                    if (repeatString.isEmpty()) {
                        for (j in selectedDays.indices) {
                            if (selectedDays[j]) {
                                if (repeatString.isNotEmpty()) repeatString.append(", ")
                                repeatString.append(weekdayShortNames[j])
                            }
                        }
                    }
                    if (repeatString.isEmpty()) {
                        repeatString.append(neverText)
                    }
                    // Emits on every source change, even when the text is the same as before.
                    value = repeatString.toString()
                }
            }
        }
    }

    /**
     * Does nothing for a null view; the safe calls skip setAction and show when SnackbarUtils
     * returns no snackbar. The action opens the system permission settings using the clicked
     * view's context.
     */
    fun showPermissionSnackbar(view: View?) {
        if (view != null) {
            SnackbarUtils.createSnackbar(
                view,
                R.string.haf_permission_notification_snackbar,
                Snackbar.LENGTH_LONG
            )?.setAction(
                R.string.haf_permission_notification_settings,
                View.OnClickListener { openPermissionSettings(it) })?.show()
        }
    }
}
