package talnolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

/**
 * Draws [dividerRes] below each row of a list but the last. A row that is no full-span row ([isFullSpan]) gets a
 * divider indented on both sides by the list's medium spacing.
 */
open class ListItemDecoration(@DrawableRes dividerRes: Int, context: Context) : RecyclerView.ItemDecoration() {

    constructor(context: Context) : this(R.drawable.divider_horizontal_xxs, context)

    private val divider: Drawable? = DrawableUtils.getDrawable(context, dividerRes)
    private val indent = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_m)

    /** Whether the divider below the row at [position] spans the whole width; by default every row's does. */
    open fun isFullSpan(position: Int): Boolean = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = divider?.intrinsicHeight ?: 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            val inset = if (isFullSpan(position)) 0 else indent
            val top = child.bottom + child.translationY.toInt()
            divider.setBounds(parent.paddingLeft + inset, top, parent.width - parent.paddingRight - inset, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
