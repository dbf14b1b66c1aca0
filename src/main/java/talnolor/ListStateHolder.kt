/*
 * Pairs a lazy list's scroll state with a fixed item cap of 100.
 */
package talnolor

import androidx.compose.foundation.lazy.LazyListState

class ListStateHolder(val state: LazyListState) {
    val maxItems = 100
}
