/*
 * Sets only the top spacing of RecyclerView items, choosing it by adapter view type; types not
 * listed get no top offset.
 */
package talnolor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view being removed or not yet bound has NO_POSITION and gets no offset.
        val position = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
        when (parent.adapter!!.getItemViewType(position)) {
            0 -> {
                outRect.top =
                    view.context.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_m)
            }
            1, 2, 4 -> {
                // For types 1, 2 and 4, the item at adapter position 1 gets the extra-large gap
                // and every other position gets the small gap.
                if (position == 1) {
                    outRect.top =
                        view.context.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xl)
                } else {
                    outRect.top =
                        view.context.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xs)
                }
            }
            3 -> {
                outRect.top =
                    view.context.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xl)
            }
        }
    }
}
