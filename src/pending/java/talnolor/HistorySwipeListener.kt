package talnolor

import android.view.View
import de.talnolor.ui.history.view.HistoryItemView
import de.talnolor.ui.view.HorizontalSwipeLayout

/**
 * A history row swiped aside deletes its entry.
 */
class HistorySwipeListener(private val itemView: HistoryItemView<*>) : HorizontalSwipeLayout.OnSwipeListener {
    override fun onSwipe(view: View) {
        itemView.deleteItem()
    }
}
