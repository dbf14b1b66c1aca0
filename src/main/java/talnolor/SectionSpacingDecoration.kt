/*
 * Extends the base item spacing with an extra gap at each boundary between product classes, placed
 * on the trailing side for the layout direction.
 */
package talnolor

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.talnolor.utils.AppUtils

/**
 * A decorator that adds [spacing] after an item if the next item has a different product class
 */
class SectionSpacingDecoration(
    top: Int,
    bottom: Int,
    val spacing: Int,
    itemList: List<ProductSignet?>
) : ItemSpacingDecoration(top, bottom) {

    val items: List<ProductSignet?> = itemList

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val currentSignet = items.getOrNull(position)
        val nextSignet = items.getOrNull(position + 1)
        // Example: classes A, A, B give spacing only after position 1. The last item never gets it
        // because its next signet is null, and a null current signet counts as a boundary.
        if (nextSignet != null && (currentSignet == null || nextSignet.productClass != currentSignet.productClass)) {
            if (AppUtils.isRtl(view.context)) {
                outRect.left += spacing
            } else {
                outRect.right += spacing
            }
        }
    }
}
