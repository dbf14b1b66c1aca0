/*
 * Shows a bottom sheet with three choices for ending an alarm 10, 20 or 30 minutes after a start
 * time read from the fragment arguments. Each radio button is labelled with the resulting time of
 * day, and the button whose time equals the end time in the arguments starts checked. Picking a
 * button publishes the minute count as the "endOfAlarm" fragment result and dismisses the sheet,
 * while the close arrow dismisses without a result. View references are looked up in onViewCreated
 * and cleared in onDestroy.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.radiobutton.MaterialRadioButton
import de.talnolor.android.R
import de.talnolor.data.MyCalendar

/**
 * A BottomSheetFragment for setting the end of an alarm.
 */
class EndOfAlarmBottomSheetFragment : BaseBottomSheetFragment(0) {

    /**
     * View references stay null until onViewCreated runs, so every use goes through a safe call.
     */
    private var radioGroup: RadioGroup? = null
    private var tenMinuteButton: MaterialRadioButton? = null
    private var twentyMinuteButton: MaterialRadioButton? = null
    private var thirtyMinuteButton: MaterialRadioButton? = null
    private var closeArrowView: FrameLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeArrowView = view.findViewById(R.id.close_sheet_arrow)
        radioGroup = view.findViewById(R.id.haf_rmv_end_of_alarm_radio_group)
        tenMinuteButton = view.findViewById(R.id.haf_rmv_end_of_alarm_after_10_minutes)
        twentyMinuteButton = view.findViewById(R.id.haf_rmv_end_of_alarm_after_20_minutes)
        thirtyMinuteButton = view.findViewById(R.id.haf_rmv_end_of_alarm_after_30_minutes)
        closeArrowView?.setOnClickListener { onCloseClick(it) }

        // requireArguments throws when the fragment has no arguments; a missing key reads as 0.
        val newStartTime = requireArguments()
            .getLong("de.talnolor.rmv.planner.alarm.RmvEndOfAlarmBottomSheetFragment#ARG_START_DATE_TIME")
        // The end time already chosen; it is compared with each option's timeMillis only to
        // preselect a button.
        val actionBarTargetTime = requireArguments()
            .getLong("de.talnolor.rmv.planner.alarm.RmvEndOfAlarmBottomSheetFragment#ARG_END_DATE_TIME")
        val tenMinuteAlarmTime = MyCalendar(newStartTime).addMinutes(10)
        val twentyMinuteAlarmTime = MyCalendar(newStartTime).addMinutes(20)
        val thirtyMinuteAlarmTime = MyCalendar(newStartTime).addMinutes(30)
        tenMinuteButton?.text = getString(
            R.string.haf_rmv_route_alarm_end_10_minutes,
            TimeTextUtils.formatTimeOfDay(tenMinuteAlarmTime, requireContext(), false)
        )
        twentyMinuteButton?.text = getString(
            R.string.haf_rmv_route_alarm_end_20_minutes,
            TimeTextUtils.formatTimeOfDay(twentyMinuteAlarmTime, requireContext(), false)
        )
        thirtyMinuteButton?.text = getString(
            R.string.haf_rmv_route_alarm_end_30_minutes,
            TimeTextUtils.formatTimeOfDay(thirtyMinuteAlarmTime, requireContext(), false)
        )
        // Matches only on exact millisecond equality: a start of 08:00 with an end of 08:20 checks
        // the 20-minute button, while an end of 08:25 leaves all three unchecked.
        when (actionBarTargetTime) {
            tenMinuteAlarmTime.timeMillis -> {
                tenMinuteButton?.isChecked = true
            }

            twentyMinuteAlarmTime.timeMillis -> {
                twentyMinuteButton?.isChecked = true
            }

            thirtyMinuteAlarmTime.timeMillis -> {
                thirtyMinuteButton?.isChecked = true
            }
        }

        // Registered after the preselection, so the isChecked calls above do not publish a result
        // or dismiss the sheet.
        radioGroup?.setOnCheckedChangeListener(::onRadioChecked)
    }

    override fun onDestroy() {
        super.onDestroy()
        radioGroup = null
        tenMinuteButton = null
        twentyMinuteButton = null
        thirtyMinuteButton = null
        closeArrowView = null
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.haf_rmv_end_of_alarm_bottom_sheet_content, container, false)
    }

    /**
     * The result carries only the minute offset, not the computed time. A missing button compares
     * as id 0, and an id matching no button, such as -1 when the group is cleared, does nothing.
     */
    private fun onRadioChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            tenMinuteButton?.id ?: 0 -> {
                setFragmentResult(
                    "endOfAlarm", bundleOf(
                        "selectedTimespanInMinutes" to 10
                    )
                )
                dismiss()
            }

            twentyMinuteButton?.id ?: 0 -> {
                setFragmentResult(
                    "endOfAlarm", bundleOf(
                        "selectedTimespanInMinutes" to 20
                    )
                )
                dismiss()
            }

            thirtyMinuteButton?.id ?: 0 -> {
                setFragmentResult(
                    "endOfAlarm", bundleOf(
                        "selectedTimespanInMinutes" to 30
                    )
                )
                dismiss()
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object {

        const val NO_OFFSET = 0
    }
}
