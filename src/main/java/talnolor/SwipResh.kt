package talnolor

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Lets a booking screen's pull-to-refresh spinner follow its view model's loading state (null: not loading). */
class SwipResh(private val layout: SwipeRefreshLayout) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        layout.isRefreshing = loading == true
    }
}
