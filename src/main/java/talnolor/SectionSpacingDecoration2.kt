/*
 * A RecyclerView decoration that sets only the top offset of each item from its view type. Type 1
 * gets extra-large spacing. Types 2 and 3 get medium spacing directly after a type 1 item and
 * extra-extra-small spacing otherwise. Other types, and a parent without an adapter, leave the
 * offset untouched.
 */
package talnolor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class SectionSpacingDecoration2 : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        when (parent.adapter?.getItemViewType(childAdapterPosition)) {
            1 -> {
                outRect.top = view.context.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xl)
            }

            2 -> {
                val previousPosition = childAdapterPosition - 1
                // previousPosition >= 0 excludes the first item, which has no predecessor, and the
                // early return keeps the medium value from being overwritten by the fallback
                // below.
                if (previousPosition >= 0 && parent.adapter!!.getItemViewType(previousPosition) == 1) {
                    outRect.top = view.context.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_m)
                    return
                }
                outRect.top = view.context.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xxs)
            }

            // Uses the same rule as type 2, so both types space identically after a type 1 header.
            3 -> {

                val previousPosition = childAdapterPosition - 1
                if (previousPosition >= 0 && parent.adapter!!.getItemViewType(previousPosition) == 1) {
                    outRect.top = view.context.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_m)
                    return
                }
                outRect.top = view.context.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xxs)
            }
        }
    }
}
