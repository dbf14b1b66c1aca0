/*
 * Returns a ListScrollState from createListScrollState. It is kept across recompositions and
 * rebuilt only when state or reverseScrolling changes.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberLazyListSemanticState(
    state: LazyListState,
    reverseScrolling: Boolean
): ListScrollState {
    return remember(state, reverseScrolling) {
        createListScrollState(state, reverseScrolling)
    }
}
