/*
 * Pins the section header of a lazily measured list at the top of the visible items. It finds the
 * last header at or before the first visible item, measures that header and places it. If the next
 * header is visible and would overlap it, the pinned header is pushed up.
 */
package talnolor

import kotlin.math.max
import kotlin.math.min

object StickyHeaderUtils {
    /**
     * @param composedVisibleItems get the measured item that is currently displayed. The list must not be empty
     * @param itemProvider get the measured item from the provider, in order to pin it
     * @param headerIndexes get indexes in the vertical list of all headers
     * @return MeasuredItem or null
     */
    @JvmStatic
    fun pinStickyHeader(
        composedVisibleItems: MutableList<MeasuredItem>,
        itemProvider: MeasuredItemProvider,
        headerIndexes: List<Int>,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        scrollOffset: Int
    ) : MeasuredItem? {
        // Throws NoSuchElementException on an empty list. headerIndexes must be in ascending order
        // for the loop below to find the right header.
        val firstVisibleItemIndex = composedVisibleItems.first().index
        var topHeaderIndex = -1
        var topHeaderSize = Int.MIN_VALUE
        var topHeaderPosition = -1
        var nextHeaderIndex = -1
        var nextHeaderSize = Int.MIN_VALUE
        var headerPosition = 0
        // Example: headers [0, 5, 10] with item 7 first visible give topHeaderIndex 5 and
        // nextHeaderIndex 10. With no header at or before the first item, topHeaderIndex stays -1.
        while (headerPosition < headerIndexes.size && headerIndexes[headerPosition] <= firstVisibleItemIndex) {
            topHeaderIndex = headerIndexes[headerPosition]
            nextHeaderIndex = headerIndexes.getOrNull(++headerPosition) ?: -1
        }
        val size = composedVisibleItems.size
        // topHeaderSize and nextHeaderSize take each header's offset, and only when that header is
        // among the visible items. Otherwise they keep Int.MIN_VALUE.
        for (itemPosition in 0 until size) {
            val measuredItem = composedVisibleItems[itemPosition]
            if (measuredItem.index == topHeaderIndex) {
                topHeaderSize = measuredItem.offset
                topHeaderPosition = itemPosition
            } else if (measuredItem.index == nextHeaderIndex) {
                nextHeaderSize = measuredItem.offset
            }
        }
        if (topHeaderIndex == -1) {
            return null
        }

        val pinnedHeader = itemProvider.measureItem(topHeaderIndex)

        // Example: beforeContentPadding 0, top header offset -30, next header offset 40, pinned
        // size 60. max(0, -30) gives 0, then min(0, 40 - 60) gives -20, so the header is pushed up
        // 20.
        var topHeaderOverflow = topHeaderSize.takeUnless { it == Int.MIN_VALUE }?.let {
            max(-beforeContentPadding, it)
        }
            ?: -beforeContentPadding
        if (nextHeaderSize != Int.MIN_VALUE) {
            topHeaderOverflow = min(topHeaderOverflow, nextHeaderSize - pinnedHeader.size)
        }
        pinnedHeader.position(
            topHeaderOverflow,
            afterContentPadding,
            scrollOffset
        )
        // A visible header is replaced in place. Otherwise the pinned header is put at the front,
        // so the list grows by one.
        if (topHeaderPosition != -1) {
            composedVisibleItems[topHeaderPosition] = pinnedHeader
        } else {
            composedVisibleItems.add(0, pinnedHeader)
        }
        return pinnedHeader
    }
}
