/*
 * Scroll listener that gives the views the set elevation while the list can still scroll up, and
 * zero otherwise. In dark mode it also passes each change of that scroll-up state to onTopChanged.
 */
package talnolor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ElevationScrollListener(
    private val elevation: Float,
    private val recyclerView: RecyclerView,
    private val onTopChanged: (isAtTop: Boolean) -> Unit,
    private vararg val views: View
) : RecyclerView.OnScrollListener() {

    /**
     * Seeded with the same check, so the first scroll reports only a real change.
     */
    private var wasAtTop = recyclerView.canScrollVertically(-1)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val targetElevation = if (recyclerView.canScrollVertically(-1)) this.elevation else 0f
        views.setElevations(targetElevation)

        val isAtTop = recyclerView.canScrollVertically(-1)
        // wasAtTop is updated even outside dark mode, so a later switch to dark mode does not
        // replay an old change.
        if (this.recyclerView.context.isDarkModeEnabled() && this.wasAtTop != isAtTop) {
            this.onTopChanged(isAtTop)
        }
        this.wasAtTop = isAtTop
    }

}
