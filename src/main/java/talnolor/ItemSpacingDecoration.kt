package talnolor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item of a list [top] pixels above and [bottom] pixels below it. Subclasses add their own offsets
 * after calling super.
 */
open class ItemSpacingDecoration(
    private val top: Int,
    private val bottom: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = top
        outRect.bottom = bottom
    }
}
