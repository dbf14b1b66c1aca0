/*
 * Updates the owner fragment's scroll arrows each time its list comes to rest. On the idle state
 * it gets the layout manager and visible position from the owner and passes them to a new
 * ScrollArrowsUpdater.
 */
package talnolor

import androidx.recyclerview.widget.RecyclerView

internal class ScrollStateListener(private val owner: BottomSheetPlannerFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                owner.apply {
                    val index = BottomSheetPlannerFragment.DEFAULT_INDEX
                    withVisiblePosition { layoutManager, position ->
                        val updater = ScrollArrowsUpdater(this)
                        updater(layoutManager, position)
                    }
                }
            }
        }
    }
}
