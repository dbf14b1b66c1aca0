/*
 * Sets the top offset of RecyclerView items by adapter position. Position 1 gets firstTopSpacing,
 * later positions get otherTopSpacing, and position 0 or NO_POSITION (-1) gets none.
 */
package talnolor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupSpacingDecoration(private val firstTopSpacing: Int, private val otherTopSpacing: Int): RecyclerView.ItemDecoration() {
    private val bottomSpacing = 0
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.layoutManager?.itemCount ?: 0

        // Example: with spacings 8 and 4, positions 0, 1 and 2 get top offsets 0, 8 and 4.
        if(position == 1){
            outRect.top = firstTopSpacing
        } else if(position > 1) {
            outRect.top = otherTopSpacing
        }
        // Only when there is more than one item does the last one get bottomSpacing, which is 0.
        if (itemCount > 1 && position == itemCount - 1) {
            // last element
            outRect.bottom = bottomSpacing
        }
    }
}
