/*
 * Adds accessibility semantics to a lazy list: a container flag, a key-to-index lookup, a scroll
 * range on the layout's axis, scroll actions and collection info. Everything is built inside
 * remember and rebuilt only when one of the five keyed inputs changes. The item provider is read
 * through its lambda at call time, so each lookup sees the current items.
 */
package talnolor

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.verticalScrollAxisRange
import kotlinx.coroutines.launch

@Composable
fun Modifier.lazyLayoutSemantics(
    itemProviderLambda: () -> LazyItemProvider,
    state: ListScrollState,
    orientation: Orientation,
    userScrollEnabled: Boolean,
    reverseScrolling: Boolean
): Modifier {
    val coroutineScope = rememberCoroutineScope()
    val semanticsModifier = remember(itemProviderLambda, state, orientation, userScrollEnabled, reverseScrolling) {
        val isVertical = orientation == Orientation.Vertical
        // Scans every item in order and returns -1 when no item has the key.
        val getItemIndexForKey: (Any) -> Int = { key ->
            val itemProvider = itemProviderLambda()
            (0 until itemProvider.getItemCount()).firstOrNull { index -> itemProvider.getKey(index) == key } ?: -1
        }
        // While forward scrolling is possible, the maximum is the item count plus one, so 10 items
        // give 11 and stay above the position; at the end it equals the position, which marks the
        // end of the range.
        val scrollAxisRange = ScrollAxisRange(
            value = { state.getScrollPosition() },
            maxValue = {
                val itemProvider = itemProviderLambda()
                if (state.getCanScrollForward()) (itemProvider.getItemCount() + 1.0f) else state.getScrollPosition()
            },
            reverseScrolling = reverseScrolling
        )
        // Uses only the delta on the layout's axis and reports success at once, because the scroll
        // itself runs later in a launched coroutine.
        val scrollByAction: (Float, Float) -> Boolean = { x: Float, y: Float ->
            val delta = if (isVertical) y else x
            coroutineScope.launch { state.scrollToOffset(delta) }
            true
        }
        // An index outside the item range throws instead of returning false.
        val scrollToIndexAction: (Int) -> Boolean = { index ->
            val itemCount = itemProviderLambda().getItemCount()
            if (index in 0 until itemCount) {
                coroutineScope.launch { state.scrollToItem(index) }
                true
            } else {
                throw IllegalArgumentException("Can't scroll to index $index, it is out of bounds [0, $itemCount)")
            }
        }
        // With user scrolling disabled, neither scroll action is registered.
        val finalScrollByAction = if (userScrollEnabled) scrollByAction else null
        val finalScrollToIndexAction = if (userScrollEnabled) scrollToIndexAction else null
        // Collection info is read once when the modifier is built, not on each semantics query.
        val semanticsCollectionInfo = state.getCollectionInfo()
        Modifier.semantics(mergeDescendants = false) {
            isContainer = true
            indexForKey(getItemIndexForKey)
            if (isVertical) {
                this@semantics.verticalScrollAxisRange = scrollAxisRange
            } else {
                this@semantics.horizontalScrollAxisRange = scrollAxisRange
            }
            finalScrollByAction?.let { this@semantics.scrollBy(action = it) }
            finalScrollToIndexAction?.let { this@semantics.scrollToIndex(action = it) }
            collectionInfo = semanticsCollectionInfo
        }
    }
    return this.then(semanticsModifier)
}
