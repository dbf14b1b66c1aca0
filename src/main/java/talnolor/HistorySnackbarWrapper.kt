/*
 * Holds what one Snackbar needs: two Int texts, a duration defaulting to LENGTH_LONG, a click
 * listener and a callback.
 */
package talnolor

import android.view.View
import com.google.android.material.snackbar.Snackbar

data class HistorySnackbarWrapper(
    val actionText: Int, val undoText: Int, val snackbarLength: Int = Snackbar.LENGTH_LONG, val action: View.OnClickListener,
    val callback: Snackbar.Callback
    )
