/*
 * Derives two visibilities from the current operation string. The pause/continue view shows only
 * for PAUSE_USAGE or RESUME_USAGE. The progress bar shows for any other non-null operation, and
 * both hide when the operation is null.
 */
package talnolor

import android.view.View
import android.widget.ProgressBar

/**
 * Sets the visibility of [pauseContinueView] and [operationBar]
 * for the given operation.
 */
internal class ProgressBarVisibility(
    private val pauseContinueView: View,
    private val operationBar: ProgressBar,
    private val viewModel: NextbikeBookingDetailsFragment
) : (String?) -> Unit {

    override fun invoke(operation: String?) {
        pauseContinueView.visibility = when {
            operation == null -> {
                View.GONE
            }
            // run only scopes the comparison; the result depends on operation alone, not on
            // positionResolver.
            viewModel.positionResolver.run { operation == "PAUSE_USAGE" } -> {
                View.VISIBLE
            }
            viewModel.positionResolver.run { operation == "RESUME_USAGE" } -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }

        // This reads back the visibility assigned just above, so it must run after that
        // assignment: for example, "PAUSE_USAGE" gives the view VISIBLE and the bar GONE, while
        // any other non-null string gives the view GONE and the bar VISIBLE.
        operationBar.visibility = if (pauseContinueView.visibility == View.VISIBLE ||
            operation == null
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
