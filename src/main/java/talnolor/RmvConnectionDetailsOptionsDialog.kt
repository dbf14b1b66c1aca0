package talnolor

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

/**
 * The connection's options (save to calendar, share, set an alarm) as [OptionsDialogContent]. The chosen option goes
 * to the fragment that shows it as the result "selectedOption" (`result`: "calendar", "share" or "alarm"); the alarm
 * is offered only when [ARG_ALARM_POSSIBLE] is set.
 */
class RmvConnectionDetailsOptionsDialog : BaseDialogFragment() {

    init {
        setup(DialogSetup.DEFAULT.build())
    }

    @Composable
    override fun DialogContent() {
        val alarmPossible = requireArguments().getBoolean(ARG_ALARM_POSSIBLE, false)
        OptionsDialogContent(
            isSetAlarmVisible = alarmPossible,
            onCalendarClick = { sendResultAndDismiss("calendar") },
            onShareClick = { sendResultAndDismiss("share") },
            onSetAlarmClick = { sendResultAndDismiss("alarm") }
        )
    }

    private fun sendResultAndDismiss(option: String) {
        setFragmentResult("selectedOption", bundleOf("result" to option))
        dismiss()
    }

    companion object {
        const val ARG_ALARM_POSSIBLE = "de.talnolor.rmv.connectiondetails.RmvConnectionDetailsOptionsDialog#ARG_ALARM_POSSIBLE"
    }
}
