/*
 * Intercepts navigation away from a TicketWebFragment3 screen by showing a yes/no dialog titled
 * with the screen's title. The pending navigation is carried out only from the Yes button, through
 * onLeaveConfirmed.
 */
package talnolor

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R

/**
 * Asks for confirmation before leaving an opened ticket screen.
 */
class LeaveTicketDialogGuard : NavigationLeaveGuard {
    /**
     * Returns true once the dialog has been shown. Returns false when the main content is any
     * other screen.
     */
    override fun intercepts(
        activity: FragmentActivity,
        screenNavigation: NavigationStackManager,
        stack: ExecutableNavigationAction
    ): Boolean {
        val screen = screenNavigation.mainContent
        if (screen is TicketWebFragment3) {

            val builder = AlertDialog.Builder(activity)
                .setTitle(
                    screen.getTitle()
                )
                .setMessage(activity.getString(R.string.haf_ticket_leave_dialog_question))
                .setPositiveButton(
                    activity.getString(R.string.haf_yes)
                ) { dialog, which ->
                    onLeaveConfirmed(
                        screenNavigation,
                        stack,
                        dialog, which)

                }
                .setNegativeButton(activity.getString(R.string.haf_no), null)

            // The dialog is cancelable, so the back key dismisses it without navigating, like No,
            // which has no listener.
            builder.setCancelable(true)
                .show()
            // The stack is not shown here; it is shown only later, from the Yes button's callback.
            return true
        }
        return false
    }

    companion object {
        fun onLeaveConfirmed(
            screenNavigation: NavigationStackManager,
            stack: ExecutableNavigationAction, _dialogInterface: DialogInterface,
            _which: Int
        ) {
            // Shows the stack that was held back while the dialog was open.
            screenNavigation.showStack(stack, true)
        }

    }
}
