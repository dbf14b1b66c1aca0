@file:JvmName("LazyPinnedIndexes")

package talnolor

/**
 * Collects the indices of the pinned items that lie outside the beyond-bounds range and are
 * valid for this item provider, followed by every index of the beyond-bounds range.
 */
fun LazyLayoutItemContent.collectPinnedIndices(
    pinnedItemList: PinnedItemList,
    beyondBoundsInfo: BeyondBoundsInfo
): List<Int> {
    // Nothing to collect without beyond-bounds intervals or pinned items.
    if (!beyondBoundsInfo.hasIntervals() && pinnedItemList.isEmpty()) return listOf<Int>()

    val pinnedIndices = mutableListOf<Int>()
    // Range of the beyond-bounds items, limited to the last item.
    val beyondBoundsRange = if (beyondBoundsInfo.hasIntervals()) {
        val firstVisibleIndex = beyondBoundsInfo.start
        val lastVisibleIndex = beyondBoundsInfo.end
        // The end is clamped to the last item, because the interval may reach past the current
        // item count.
        IntRange(firstVisibleIndex, minOf(lastVisibleIndex, itemCount - 1))
    } else {
        IntRange.EMPTY
    }
    for (i in 0 until pinnedItemList.size) {
        val pinnedItem = pinnedItemList[i]
        // The pinned item is looked up by its key, with its earlier index as a hint, since items
        // may have moved.
        val keyIndex =
            ListIndexUtils.indexOfItem(
                itemProvider = this,
                searchedKey = pinnedItem.key,
                determinedIndex = pinnedItem.index
            )
        // Indices inside the range are skipped because the range is appended in full below;
        // out-of-bounds indices are dropped. For example, pinned 1 and 4 with range 3..5 gives [1,
        // 3, 4, 5].
        if (keyIndex !in beyondBoundsRange && keyIndex >= 0 && keyIndex < itemCount) {
            pinnedIndices.add(keyIndex)
        }
    }
    // Append every index of the beyond-bounds range.
    for (index in beyondBoundsRange) {
        pinnedIndices.add(index)
    }
    return pinnedIndices
}
