/*
 * Sets the layout's refresh indicator from a nullable flag, treating null as false.
 */
package talnolor

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshUpdater(val refreshLayout: SwipeRefreshLayout) : (Boolean?) -> Unit {

    override fun invoke(refreshing: Boolean?) {
        refreshLayout.isRefreshing = refreshing == true
    }
}
