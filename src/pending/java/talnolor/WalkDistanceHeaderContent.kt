package talnolor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.talnolor.android.R

/**
 * Lazy list item content showing the maximum walk distance option for the route start.
 */
fun WalkDistanceHeaderContent(
    valueState: () -> String?,
    onChange: (String, Int) -> Any,
): @Composable LazyItemScope.() -> Unit = {
    WalkDistanceOption(
        labelResId = R.string.haf_rmv_route_options_header_walk_distance_start,
        rmvCode = "rmvMaxWalkDistanceStart",
        valueState = valueState,
        onChange = onChange,
        modifier = Modifier
            .padding(top = RmvTheme.dimensions.itemSpacing)
    )
}
