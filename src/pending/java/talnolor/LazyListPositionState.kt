/*
 * Keeps a list's first visible item index and scroll offset in observable state. A position set by
 * a jump, by a measure result or by remapping a key schedules a prefetch for the new index.
 * findIndexForKey uses lastKnownKey to move the index after the items change.
 */
package talnolor

internal class LazyListPositionState(initialIndex: Int, initialScrollOffset: Int) {
    private val indexState = mutableStateOf(initialIndex)
    private val scrollOffsetState = mutableStateOf(initialScrollOffset)

    val prefetchState = LazyListPrefetchState(initialIndex, 30, 100)

    /**
     * This stays false until a measure result has items. After that, later results update the
     * position even when they are empty, falling back to index 0.
     */
    var hasMeasured = false
    var lastKnownKey: Any? = null

    val index: Int get() = indexState.value
    val scrollOffset: Int get() = scrollOffsetState.value

    /**
     * Instantly jumps to the given position.
     */
    fun scrollToItem(index: Int, scrollOffset: Int) {
        updatePosition(index, scrollOffset)
        // Clearing the key after a jump means findIndexForKey then passes a null key rather than
        // the key of the old first item.
        lastKnownKey = null
    }

    fun setIndex(value: Int) {
        indexState.value = value
    }

    fun setScrollOffset(value: Int) {
        scrollOffsetState.value = value
    }

    fun updatePosition(index: Int, scrollOffset: Int) {
        // This check throws before any state changes, so a negative index leaves the index, the
        // offset and the prefetch untouched.
        require(index >= 0) { "Index should be non-negative ($index)" }
        setIndex(index)
        prefetchState.scheduleScrollPrefetch(index)
        setScrollOffset(scrollOffset)
    }

    fun applyMeasureResult(result: LazyListMeasureResult) {
        // The key is recorded even when the position update below is skipped.
        lastKnownKey = result.firstVisibleItem?.key
        // we ignore the index and offset from measureResult until we get at least one
        // measurement with real items.
        if (hasMeasured || result.itemCount > 0) {
            hasMeasured = true
            check(result.firstVisibleItemScrollOffset >= 0) {
                "scrollOffset should be non-negative (${result.firstVisibleItemScrollOffset})"
            }
            updatePosition(
                result.firstVisibleItem?.index ?: 0,
                result.firstVisibleItemScrollOffset
            )
        }
    }

    fun findIndexForKey(itemProvider: LazyListItemProvider, index: Int): Int {
        val newIndex = ListIndexUtils.indexOfItem(itemProvider, lastKnownKey, index)
        // State and prefetch are touched only when the lookup moved the index.
        if (index != newIndex) {
            setIndex(newIndex)
            prefetchState.scheduleScrollPrefetch(newIndex)
        }
        return newIndex
    }
}
