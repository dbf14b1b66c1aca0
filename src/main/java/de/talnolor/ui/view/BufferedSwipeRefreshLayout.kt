/*
 * Delays changes to the refresh indicator: each call stores the wanted state, and after the delay
 * the state stored last is applied.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class BufferedSwipeRefreshLayout(
        context: Context,
        attributeSet: AttributeSet?
) : SwipeRefreshLayout(context, attributeSet) {

    /**
     * Latest requested state, read by every pending callback when it fires.
     */
    private var refreshing = false

    fun setRefreshingDelayed(delay: Long, refreshing: Boolean) {
        this.refreshing = refreshing
        handler.postDelayed({ this.applyPendingRefresh() }, delay)
    }

    private fun applyPendingRefresh() {
        isRefreshing = refreshing
    }
}
