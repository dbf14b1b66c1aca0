package de.talnolor.utils.material

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R

/** Gives the pull-to-refresh indicator of the library's screens the app's colours. */
object SwipeRefreshLayoutUtils {
    /** The spinning arrow in the primary colour, on the content background. */
    @JvmStatic
    fun setSwipeRefreshColors(layout: SwipeRefreshLayout) {
        layout.setColorSchemeResources(R.color.haf_primary)
        layout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(layout.context, R.color.haf_background_content))
    }
}
