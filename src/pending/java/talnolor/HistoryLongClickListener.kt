package talnolor

import android.view.View
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.ui.history.view.HistoryItemView

/**
 * A long press on a history row asks whether to delete its entry and deletes it when confirmed. Rows whose entry
 * may not be deleted ([HistoryItemView.deleteAllowed] off) leave the press unhandled.
 */
class HistoryLongClickListener(private val itemView: HistoryItemView<*>) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (!itemView.deleteAllowed) {
            return false
        }
        AlertDialog.Builder(v.context)
            .setMessage(R.string.haf_rmv_history_delete_button)
            .setPositiveButton(R.string.haf_delete) { _, _ -> itemView.deleteItem() }
            .setNegativeButton(R.string.haf_cancel, null)
            .show()
        return true
    }
}
