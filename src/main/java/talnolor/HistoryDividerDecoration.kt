/*
 * Spaces and separates rows of a history RecyclerView by adapter view type. getItemOffsets gives
 * each row its vertical gaps. onDrawOver then paints a divider line into the bottom gap between
 * consecutive rows whose types are both section types. Both methods look up types through
 * parent.adapter by adapter position. Drawing is skipped while the list animates or while a
 * TouchItemDecoration on the same RecyclerView reports a drag or swipe, so a line does not hang
 * over a moving row.
 */
package talnolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class HistoryDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * A null drawable means no line is drawn, while the offsets still apply.
     */
    private val divider: Drawable? = DrawableUtils.getDrawable(context, R.drawable.haf_rmv_history_item_divider)
    private val spacingM = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_m)
    private val spacingXs = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xs)

    init {
        HistorySection.LOCATION_HISTORY
    }

    // View types between which a divider line is drawn
    private val sectionTypes = listOf(3, 1, 2)

    // View types that get a small top gap when they follow each other
    private val headerTypes =
        listOf(8, 5)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Header rows (8, 5) get an xxs top gap only when the row before is also a header. At
        // position 0 there is no row before, so they get no gap.
        val position = parent.getChildAdapterPosition(view)
        val viewType: Int? = parent.adapter?.getItemViewType(position)
        if (headerTypes.any { viewType == it }) {
            val previousVisibleItemType =
                if (position - 1 < 0) null else parent.adapter?.getItemViewType(position - 1)
            if (headerTypes.any { it == previousVisibleItemType }) {
                outRect.top = view.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xxs)
            }
        } else {
            HistorySection.LOCATION_HISTORY
            when (viewType) {
                // Type 7 gets a small top gap when it is the first row and a large one otherwise.
                7 -> {
                    outRect.top = if (position == 0) {
                        view.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_s)
                    } else {
                        view.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xl)
                    }
                }
                else -> {
                    // All other rows get xs above and below, so two such neighbours sit 2 xs
                    // apart, and onDrawOver centres its line in that gap.
                    outRect.top = view.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xs)
                    outRect.bottom = view.resources.getDimensionPixelOffset(R.dimen.haf_rmv_spacing_xs)
                }
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val decorations = (0 until parent.itemDecorationCount).map { parent.getItemDecorationAt(it) }
        val delegate = decorations.filterIsInstance(TouchItemDecoration::class.java).firstOrNull()?.gesture
        if (!parent.isAnimating && delegate?.isDragging != true && delegate?.isSwiping != true) {
            val left = spacingM
            val right = parent.width - spacingM

            for (i in 0 until parent.childCount) {
                val itemView = parent.getChildAt(i)
                val currentItemPosition = parent.getChildAdapterPosition(itemView)
                val currentItemType = parent.adapter?.getItemViewType(currentItemPosition)

                val nextItemPosition = currentItemPosition + 1
                val nextItemType =
                    if (currentItemPosition < state.itemCount - 1)
                        parent.adapter?.getItemViewType(nextItemPosition)
                    else null

                if (sectionTypes.any { it == currentItemType } && sectionTypes.any { it == nextItemType }) {
                    // Centres the line on itemView.bottom + spacingXs. With bottom 200, xs 4 and a
                    // 2 px divider, top is 203 and bottom is 205.
                    val top = itemView.bottom + spacingXs - (divider?.let { it.intrinsicHeight / 2 } ?: 0)
                    val bottom = (divider?.intrinsicHeight ?: 0) + top
                    divider?.setBounds(left, top, right, bottom)
                    divider?.draw(c)
                }
            }
        }

    }
}
