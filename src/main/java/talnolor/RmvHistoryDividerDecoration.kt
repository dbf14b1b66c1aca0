/*
 * Spaces a RecyclerView's items and draws dividers between them. getItemOffsets pads each item
 * horizontally and splits verticalSpacing between neighbours, giving the first and last adapter
 * positions their own edge spacing; onDrawOver paints the divider inset from both sides, a small
 * offset below each laid-out child but the last.
 */
package talnolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class RmvHistoryDividerDecoration(context: Context, private val horizontalMargin: Int, private val verticalSpacing: Int, private val firstItemTopSpacing: Int, private val lastItemBottomSpacing: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = DrawableUtils.getDrawable(context, R.drawable.haf_rmv_history_item_divider)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = horizontalMargin
        outRect.right = horizontalMargin

        // A view without an adapter position (-1) gets no top offset; with verticalSpacing 16,
        // each side gets 8, so neighbours sit 16 apart.
        outRect.top = if (position == 0) firstItemTopSpacing else if (position > 0) {
            verticalSpacing / 2
        } else {
            0
        }

        outRect.bottom =
            if (position == state.itemCount - 1) {
                lastItemBottomSpacing
            } else if (position < state.itemCount - 1) {
                verticalSpacing / 2
            } else {
                0
            }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val offset = parent.context.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xs)
        val startX = parent.context.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xl)
        val endX = parent.width - startX
        // The last child gets no divider below it
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // Centers the divider's height on the line that lies offset below the child's bottom
            // edge.
            val top = (child.bottom + offset) - (divider?.intrinsicHeight?.div(2) ?: 0)
            val bottom = top + (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(startX, top, endX, bottom)
            divider?.draw(c)
        }
    }
}
