/*
 * Callback that forwards a refreshing flag to a SwipeRefreshLayout; a null flag throws.
 */
package talnolor

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class RefreshingLambda(private val swipeRefreshLayout: SwipeRefreshLayout) :
    (Boolean?) -> Unit {
    override fun invoke(refreshing: Boolean?) {
        swipeRefreshLayout.isRefreshing = refreshing!!
    }
}
