package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Provides the items of a lazy list.
 *
 * @param state state of the lazy list whose pinned items are passed to every composed item
 * @param intervalContent the object describing the content
 * @param itemScope the implementation of the [LazyItemScope] to pass to all the item children
 * @param keyIndexMap contains mapping from key to index for the current list
 */
internal class LazyListItemProvider(
    private val state: LazyListState,
    private val intervalContent: LazyListIntervalContent,
    override val itemScope: LazyItemScope,
    override val keyIndexMap: KeyedItemIndex
) : LazyLayoutItemProvider {
    override val itemCount: Int get() = intervalContent.itemCount

    override val headerIndexes: List<Int> get() = intervalContent.headerIndexes

    override fun GetKey(index: Int): Any {
        // A key from keyIndexMap takes precedence. Otherwise the interval content supplies one.
        return keyIndexMap.getKey(index) ?: intervalContent.getKey(index)
    }

    override fun getIndex(key: Any): Int {
        return keyIndexMap.getIndex(key)
    }

    override fun getContentType(index: Int): Any? = intervalContent.getContentType(index)

    @Composable
    override fun RenderItem(index: Int, key: Any) {
        PinnedItemLayout.PinnedItem(key, index, state.pinnedItems) {
            // The item receives its index relative to the start of its interval. For example,
            // global index 12 in an interval starting at 10 gives 2.
            val interval = intervalContent.intervals[index]
            val localIntervalIndex = index - interval.startIndex
            val item = (interval.value as TypedItemKey).item
            item(itemScope, localIntervalIndex)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LazyListItemProvider) {
            return false
        }
        // Equality and hash depend only on intervalContent, so providers over equal content
        // compare equal regardless of state, scope or keyIndexMap.
        return intervalContent == other.intervalContent
    }

    override fun hashCode(): Int {
        return intervalContent.hashCode()
    }
}
