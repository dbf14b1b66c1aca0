package talnolor

import android.content.Context
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.utils.StringUtils

/**
 * Texts of a followed trip.
 */
object NavigationTextFactory {

    /**
     * The text of the trip's progress: the header of the current section ([currentStep] of [totalSteps] sections), or of
     * the first section before the trip's first departure.
     */
    @JvmStatic
    fun createText(context: Context, connection: Connection, currentStep: Int, totalSteps: Int): String {
        if (connection.sectionCount == 0) {
            return ""
        }
        val index = currentStep.coerceIn(0, connection.sectionCount - 1)
        return StringUtils.getConSectionHeaderText(context, connection.getSection(index)) ?: ""
    }

    /** The navigation banner's instruction: the same text as [createText]. */
    @JvmStatic
    fun getInstructionText(context: Context, connection: Connection, currentStep: Int, totalSteps: Int): String =
        createText(context, connection, currentStep, totalSteps)

    /**
     * The answer to the question whether to stop the followed trip: [showStopNavigationDialog] tells [onConfirmed] or
     * [onDismissed], [showConfirmation] tells [onConfirm] or [onCancel].
     */
    interface ReminderPermissionCallback {
        /** The trip is to stop. */
        fun onConfirmed() {}

        /** The trip goes on (the question was answered no or dismissed). */
        fun onDismissed() {}

        /** The trip is to stop. */
        fun onConfirm() {}

        /** The trip goes on (the question was answered no or dismissed). */
        fun onCancel() {}
    }

    /**
     * Asks whether to stop the followed trip and tells [callback] the answer; a [cancelable] question can also be
     * dismissed with back or a tap outside.
     */
    @JvmStatic
    fun showStopNavigationDialog(context: Context, cancelable: Boolean, callback: ReminderPermissionCallback) {
        askToStop(context, cancelable, callback::onConfirmed, callback::onDismissed)
    }

    /** The same question as [showStopNavigationDialog]; tells [callback]'s onConfirm or onCancel. */
    @JvmStatic
    fun showConfirmation(context: Context, cancelable: Boolean, callback: ReminderPermissionCallback) {
        askToStop(context, cancelable, callback::onConfirm, callback::onCancel)
    }

    private fun askToStop(context: Context, cancelable: Boolean, stop: () -> Unit, goOn: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(R.string.haf_navigate_stop)
            .setPositiveButton(R.string.haf_yes) { _, _ -> stop() }
            .setNegativeButton(R.string.haf_no) { _, _ -> goOn() }
            .setOnCancelListener { goOn() }
            .setCancelable(cancelable)
            .show()
    }
}
