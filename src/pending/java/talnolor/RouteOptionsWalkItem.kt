/*
 * Renders the route options header for the maximum walking distance at the end of a route inside a
 * lazy list item. Both callbacks go to RouteOptionsHeader unchanged, and the top padding comes
 * from the theme's verticalSpacing.
 */
package talnolor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.talnolor.android.R
import de.talnolor.rmv.ui.theme.RmvTheme

class RouteOptionsWalkItem(
    private val distanceCallback: () -> Unit,
    private val unitCallback: @Composable () -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        with(RmvTheme.dimensions) {
            RouteOptionsHeader(
                R.string.haf_rmv_route_options_header_walk_distance_end,
                "rmvMaxWalkDistanceEnd",
                distanceCallback,
                unitCallback,
                Modifier
                    .padding(top = verticalSpacing)
            )
        }
    }
}
