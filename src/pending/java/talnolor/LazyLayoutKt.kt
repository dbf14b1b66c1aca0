/*
 * Composable lazy layout that wraps the latest item provider in a content cache backed by a
 * saveable state holder. It drives a SubcomposeLayout whose measure policy runs against that
 * cache. Prefetching is wired in only when a prefetch state is given.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.unit.Constraints

@Composable
fun LazyLayout(
    itemProvider: () -> LazyItemProvider,
    modifier: Modifier = Modifier,
    prefetchState: PrefetchState? = null,
    measurePolicy: SubcomposeItemMeasurer.(Constraints) -> MeasureResult
): Unit {
    // The updated state lets the remembered cache see new providers without being rebuilt.
    val currentItemProvider = rememberUpdatedState(itemProvider)

    SaveableStateHolderProvider { saveableStateHolder ->
        val resolvedItemProvider = remember {
            LazyLayoutItemContentCache(saveableStateHolder, LazyLayoutItemsLambda(currentItemProvider))
        }

        val subcomposeLayoutState = remember {
            // Slot reuse is decided through the same cache that provides the item content.
            SubcomposeLayoutState(SlotReusePolicy(resolvedItemProvider))
        }

        if (prefetchState != null) {
            Prefetcher(prefetchState, resolvedItemProvider, subcomposeLayoutState)
        }

        SubcomposeLayout(
            state = subcomposeLayoutState,
            modifier = modifier,
            measurePolicy = remember(resolvedItemProvider, measurePolicy) {
                // Rebuilt only when the cache or the measure policy changes.
                LazyLayoutMeasureLambda(resolvedItemProvider, measurePolicy)
            }
        )
    }
}
