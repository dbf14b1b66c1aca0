package talnolor

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * The target of the side drawer's tooltip: the shown rows of the drawer's [list] at the adapter positions
 * [itemsToHighlight], as one area. [counter] holds how many of them were found on the last search.
 */
class TooltipAnchor(
    private val list: RecyclerView?,
    private val itemsToHighlight: IntArray,
    private val counter: IntArray,
) : TooltipTargetProvider {
    override fun findTarget(target: Rect): Boolean {
        counter[0] = 0
        val list = list ?: return false
        val location = IntArray(2)
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (list.getChildAdapterPosition(child) !in itemsToHighlight || !child.isShown) continue
            child.getLocationOnScreen(location)
            val bounds = Rect(location[0], location[1], location[0] + child.width, location[1] + child.height)
            if (counter[0] == 0) target.set(bounds) else target.union(bounds)
            counter[0]++
        }
        return counter[0] > 0
    }
}
