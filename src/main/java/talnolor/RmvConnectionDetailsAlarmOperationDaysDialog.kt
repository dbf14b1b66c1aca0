/*
 * Shows an alert dialog whose message describes the operation days of a connection. The days
 * arrive as a JSON string in the fragment arguments and are decoded into OperationDays when the
 * dialog is created.
 */
package talnolor

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.talnolor.android.R
import de.talnolor.data.OperationDays

/**
 * Shows on which days the connection of an alarm runs, from the operation days the connection alarm sheet passes
 * as JSON.
 */
class RmvConnectionDetailsAlarmOperationDaysDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument gives null, and the message is then empty. JSON that does not fit
        // OperationDays makes decodeFromString throw while the dialog is being created.
        val operationDays = requireArguments().getString(ARG_CONNECTION_OPERATION_DAYS)?.let {
            JsonFormat.DEFAULT.decodeFromString(OperationDays.serializer(), it)
        }
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.haf_rmv_timetable_info_hint)
            .setMessage(operationDays?.description.orEmpty())
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        /**
         * Callers put the OperationDays JSON string under this key before the dialog is shown.
         */
        const val ARG_CONNECTION_OPERATION_DAYS =
            "de.talnolor.rmv.connectiondetails.alarm.RmvConnectionDetailsAlarmOperationDaysDialog#ARG_CONNECTION_OPERATION_DAYS"
    }
}
