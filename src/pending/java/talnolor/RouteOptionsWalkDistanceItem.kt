package talnolor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.talnolor.android.R
import de.talnolor.rmv.ui.theme.RmvTheme

/**
 * Adds the walk distance section of the route options as a list item.
 *
 * @param onClick passed on to the section
 * @param content content of the section
 */
public fun LazyListScope.RouteOptionsWalkDistanceItem(
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    item {
        val dimensions = RmvTheme.dimensions
        // headerSpacing separates this section from the list item above it.
        val modifier = Modifier.padding(top = dimensions.headerSpacing)
        RouteOptionsSection(
            R.string.haf_rmv_route_options_header_walk_distance,
            "rmvMaxWalkDistance",
            onClick,
            content,
            modifier = modifier
        )
    }
}
