package talnolor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * [horizontal] pixels on the left and right of every row, [vertical] pixels between two rows, and
 * [edgeSpacingDp] density independent pixels above the first row and below the last.
 */
class ConnectionListDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val edgeSpacingDp: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val edge = (edgeSpacingDp * view.resources.displayMetrics.density).toInt()
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.top = if (position == 0) edge else vertical / 2
        outRect.bottom = if (position == state.itemCount - 1) edge else vertical / 2
    }
}
