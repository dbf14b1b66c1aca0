package talnolor

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable

/**
 * Places the provided list of items sequentially.
 *
 * If [reverseLayout] is `true` and there is spare space, the positions of the provided [items]
 * are mirrored.
 *
 * @param items list of items to be placed
 * @param headerItems items placed before [items]
 * @param footerItems items placed after [items]
 * @param layoutWidth the final layout width in pixels
 * @param layoutHeight the final layout height in pixels
 * @param mainAxisContentSize the main axis occupied by the items content
 * @param mainAxisLayoutSize the main axis layout size
 * @param startContentPadding the offset of the first item on the main axis
 * @param isVertical is the list vertical
 * @param verticalArrangement vertical arrangement used to place items
 * @param horizontalArrangement horizontal arrangement used to place items
 * @param reverseLayout if the original order of the items should be reversed
 * @param density current density
 */
@Suppress("LongParameterList")
internal fun placeItems(
    items: List<MeasuredItem>,
    headerItems: List<MeasuredItem>,
    footerItems: List<MeasuredItem>,
    layoutWidth: Int,
    layoutHeight: Int,
    mainAxisContentSize: Int,
    mainAxisLayoutSize: Int,
    startContentPadding: Int,
    isVertical: Boolean,
    verticalArrangement: Arrangement.Vertical?,
    horizontalArrangement: Arrangement.Horizontal?,
    reverseLayout: Boolean,
    density: Density
): List<MeasuredItem> {
    val mainAxisSize = if (isVertical) layoutHeight else layoutWidth
    val consumedSize = mainAxisSize.coerceAtMost(mainAxisLayoutSize)
    val hasSpareSpace = mainAxisContentSize < consumedSize
    // Spare space means every item fits inside the viewport, so the first item must start at
    // offset 0.
    check(!hasSpareSpace || startContentPadding == 0)

    val positionedItems = ArrayList<MeasuredItem>(items.size + headerItems.size + footerItems.size)
    if (hasSpareSpace) {
        // The Arrangement is given only the main items, so there must be no header or footer items
        // to place.
        require(headerItems.isEmpty() && footerItems.isEmpty())
        // when we have spare space we fall back to applying the provided Arrangement to position
        // the items
        val sizes = IntArray(items.size) { index ->
            items[mirroredIndex(index, reverseLayout, items.size)].size
        }
        // Sizes are collected in visual order, so outPositions[i] belongs to
        // items[mirroredIndex(i)], not items[i].
        val outPositions = IntArray(sizes.size)
        if (isVertical) {
            requireNotNull(verticalArrangement)
            verticalArrangement.arrange(density, mainAxisSize, sizes, outPositions)
        } else {
            requireNotNull(horizontalArrangement)
            // Always Ltr; reverseLayout is handled by the mirroring below instead.
            horizontalArrangement.arrange(density, mainAxisSize, sizes, LayoutDirection.Ltr, outPositions)
        }
        // Iterating backward when reversed makes absoluteIndex run 0, 1, 2…, so positionedItems
        // stays in items order.
        val visualItemIndices = outPositions.indices
            .let { if (reverseLayout) it.reversed() else it }
        for (index in visualItemIndices) {
            val absoluteIndex = mirroredIndex(index, reverseLayout, outPositions.size)
            val mainAxisPosition = outPositions[index]
            val item = items[absoluteIndex]
            // E.g. mainAxisSize 100, position 0, item size 30 gives offset 70.
            val reverseAwareOffset = if (reverseLayout) {
                // inverse the offset when we have some spare space so if this is supposed to be
                // at the end - it is now at the start when reverseLayout == true
                mainAxisSize - mainAxisPosition - item.size
            } else {
                mainAxisPosition
            }
            item.position(reverseAwareOffset, layoutWidth, layoutHeight)
            positionedItems.add(item)
        }
    } else {
        // Headers arrive nearest-first, so each is placed further back: start -10 with sizes 20
        // and 30 gives -30 and -60.
        var currentMainAxis = startContentPadding
        headerItems.forEach { item ->
            // header items are placed backward from the start offset
            currentMainAxis -= item.sizeWithSpacing
            item.position(currentMainAxis, layoutWidth, layoutHeight)
            positionedItems.add(item)
        }
        // Reset so the main items start at the given offset whatever the headers consumed.
        currentMainAxis = startContentPadding
        items.forEach { item ->
            item.position(currentMainAxis, layoutWidth, layoutHeight)
            positionedItems.add(item)
            currentMainAxis += item.sizeWithSpacing
        }
        footerItems.forEach { item ->
            // footer items continue after the last item
            item.position(currentMainAxis, layoutWidth, layoutHeight)
            positionedItems.add(item)
            currentMainAxis += item.sizeWithSpacing
        }
    }
    return positionedItems
}

internal fun mirroredIndex(
    index: Int,
    reverse: Boolean,
    size: Int
): Int {
    // E.g. size 5, index 1, reversed gives 3.
    return if (reverse) size - index - 1 else index
}

/** Measure and return first items before the visible ones. */
@Suppress("LongParameterList")
internal fun measureBehindItems(
    firstIndex: Int,
    measuredItemProvider: MeasuredItemProvider,
    beyondBoundsCount: Int,
    pinnedItems: List<Int>
): List<MeasuredItem> {
    val startIndex = firstIndex - 1
    // E.g. firstIndex 5 and beyondBoundsCount 2 measures 4 then 3; firstIndex 0 makes the range
    // empty.
    val endIndex = (firstIndex - beyondBoundsCount).coerceAtLeast(0)

    // Allocated only on first use; nothing measured returns emptyList().
    var result: MutableList<MeasuredItem>? = null
    for (i in startIndex downTo endIndex) {
        (result ?: mutableListOf<MeasuredItem>().also { result = it }).apply {
            add(measuredItemProvider.getAndMeasure(i))
        }
    }
    // also put pinned items in the items list.
    pinnedItems.forEach {
        // Pinned indices from endIndex upward are skipped, so the range above is not measured
        // twice.
        if (it < endIndex) {
            (result ?: mutableListOf<MeasuredItem>().also { result = it }).apply {
                add(measuredItemProvider.getAndMeasure(it))
            }
        }
    }
    return result ?: emptyList()
}

/** Measure and return last items after the visible ones. */
@Suppress("LongParameterList")
internal fun measureAheadItems(
    currentItems: List<MeasuredItem>,
    measuredItemProvider: MeasuredItemProvider,
    itemCount: Int,
    beyondBoundsCount: Int,
    pinnedItems: List<Int>
): List<MeasuredItem> {
    // Throws on an empty list, so callers must pass at least one item.
    val lastVisibleItem = currentItems.last()
    val startIndex = lastVisibleItem.index + 1
    // E.g. last index 7, beyondBoundsCount 2 and 9 items measures only 8, as the end clamps to
    // itemCount - 1.
    val endIndex = (lastVisibleItem.index + beyondBoundsCount).coerceAtMost(itemCount - 1)

    var result: MutableList<MeasuredItem>? = null
    for (i in startIndex..endIndex) {
        (result ?: mutableListOf<MeasuredItem>().also { result = it }).apply {
            add(measuredItemProvider.getAndMeasure(i))
        }
    }
    // also put pinned items in the items list.
    pinnedItems.forEach {
        // Pinned indices up to endIndex are skipped, so the range above is not measured twice.
        if (it > endIndex) {
            (result ?: mutableListOf<MeasuredItem>().also { result = it }).apply {
                add(measuredItemProvider.getAndMeasure(it))
            }
        }
    }
    return result ?: emptyList()
}

/**
 * Measures all the items and returns [LazyListMeasureResult] which contains all the essential
 * information coming from the laid out items.
 *
 * @see LazyListMeasureResult
 */
@Suppress("LongParameterList")
internal fun measureLazyList(
    itemsCount: Int,
    measuredItemProvider: MeasuredItemProvider,
    mainAxisAvailableSize: Int,
    beforeContentPadding: Int,
    afterContentPadding: Int,
    spaceBetweenItems: Int,
    firstVisibleItemIndex: Int,
    firstVisibleItemScrollOffset: Int,
    scrollToBeConsumed: Float,
    constraints: Constraints,
    isVertical: Boolean,
    headerIndexes: List<Int>,
    verticalArrangement: Arrangement.Vertical?,
    horizontalArrangement: Arrangement.Horizontal?,
    reverseLayout: Boolean,
    density: Density,
    placementAnimator: PlacementAnimator,
    beyondBoundsCount: Int,
    pinnedItems: List<Int>,
    layout: (Int, Int, placementBlock: Placeable.PlacementScope.() -> Unit) -> MeasureResult
): LazyListMeasureResult {
    // Paddings must be non-negative; the offsets below subtract and add them directly.
    require(beforeContentPadding >= 0)
    require(afterContentPadding >= 0)

    if (itemsCount <= 0) {
        // empty data set. reset the current scroll and report the minimum size
        return LazyListMeasureResult(
            firstVisibleItem = null,
            firstVisibleItemScrollOffset = 0,
            canScrollForward = false,
            consumedScroll = 0f,
            measureResult = layout(
                constraints.minWidth,
                constraints.minHeight,
                EmptyLayoutBlock
            ),
            visibleItemsInfo = emptyList(),
            viewportStartOffset = -beforeContentPadding,
            viewportEndOffset = mainAxisAvailableSize + afterContentPadding,
            totalItemsCount = 0,
            reverseLayout = reverseLayout,
            orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal,
            afterContentPadding = afterContentPadding,
            mainAxisItemSpacing = spaceBetweenItems
        )
    }

    var currentFirstItemIndex = firstVisibleItemIndex
    var currentFirstItemScrollOffset = firstVisibleItemScrollOffset

    // Clamp when the index is past the data, restarting at the last item's top.
    if (currentFirstItemIndex >= itemsCount) {
        currentFirstItemIndex = itemsCount - 1
        currentFirstItemScrollOffset = 0
    }

    // represents the scroll delta applied to the first item's offset
    var scrollDelta = scrollToBeConsumed.roundToInt()

    // A positive scroll lowers the offset, possibly below zero, which means earlier items must be
    // brought in.
    currentFirstItemScrollOffset -= scrollDelta

    // E.g. offset 10 with delta 30 becomes -20, so the delta is cut to 10 and the offset set to 0.
    if (currentFirstItemIndex == 0 && currentFirstItemScrollOffset < 0) {
        // scrolled backward, but already at the top
        scrollDelta += currentFirstItemScrollOffset
        currentFirstItemScrollOffset = 0
    }

    // define min and max offsets
    val minOffset = -beforeContentPadding + (if (spaceBetweenItems < 0) spaceBetweenItems else 0)

    val maxOffset = mainAxisAvailableSize + afterContentPadding

    val visibleItems = ArrayDeque<MeasuredItem>()

    // max cross axis size of items. used for positioning items
    // during the arrangement
    var maxCrossAxis = 0

    // we had scrolled backward:
    // adding start items, stop when the offscreen area is filled or there are no items left
    var currentMainAxisOffset = currentFirstItemScrollOffset + minOffset
    // Measure earlier items, nearest first, until the offset is no longer negative.
    for (index in currentFirstItemIndex - 1 downTo 0) {
        if (currentMainAxisOffset >= 0) {
            currentFirstItemIndex = index + 1
            break
        }
        val measuredItem = measuredItemProvider.getAndMeasure(index)
        visibleItems.add(0, measuredItem)
        maxCrossAxis = maxOf(maxCrossAxis, measuredItem.crossAxisSize)
        currentMainAxisOffset += measuredItem.sizeWithSpacing
        currentFirstItemIndex = index
    }
    if (currentMainAxisOffset < minOffset) {
        // scrolled forward, but there are not enough items
        scrollDelta += currentMainAxisOffset
        currentMainAxisOffset = minOffset
    }

    // Rebase so the scroll offset is measured from minOffset and is never negative here.
    currentFirstItemScrollOffset = currentMainAxisOffset - minOffset

    // add visible items
    val maxMainAxis = maxOffset.coerceAtLeast(0)
    // Items already in the deque are skipped by advancing index and offset past them.
    currentMainAxisOffset = -currentFirstItemScrollOffset
    var index = currentFirstItemIndex
    visibleItems.forEachIndexed { _, item ->
        index++
        currentMainAxisOffset += item.sizeWithSpacing
    }

    // Also continues while the offset is at or below 0 or nothing is kept, so at least one item is
    // always kept.
    while (index < itemsCount &&
        (currentMainAxisOffset < maxMainAxis || currentMainAxisOffset <= 0 || visibleItems.isEmpty()) // filling the viewport
    ) {
        val measuredItem = measuredItemProvider.getAndMeasure(index)
        currentMainAxisOffset += measuredItem.sizeWithSpacing
        if (currentMainAxisOffset <= minOffset &&
            // this item is offscreen at the top
            index != itemsCount - 1 // and it is not the last item
        ) {
            // this item is offscreen at the top, (not the last item), so we can drop it.
            currentFirstItemIndex = index + 1
            // Dropping an item moves the next one to the top, so its size leaves the scroll
            // offset.
            currentFirstItemScrollOffset -= measuredItem.sizeWithSpacing
        } else {
            maxCrossAxis = maxOf(maxCrossAxis, measuredItem.crossAxisSize)
            visibleItems.add(measuredItem)
        }
        index++
    }

    // the items don't fill the available size: scroll back so they end at the viewport end
    if (currentMainAxisOffset < mainAxisAvailableSize) {
        // E.g. available 100 with items ending at 70 scrolls back 30.
        val toScrollBack = mainAxisAvailableSize - currentMainAxisOffset
        currentMainAxisOffset += toScrollBack
        currentFirstItemScrollOffset -= toScrollBack

        // try to compose items before the first one to fill the start
        while (currentFirstItemScrollOffset < beforeContentPadding && currentFirstItemIndex > 0) {
            currentFirstItemIndex--
            val measuredItem = measuredItemProvider.getAndMeasure(currentFirstItemIndex)
            visibleItems.add(0, measuredItem)
            maxCrossAxis = maxOf(maxCrossAxis, measuredItem.crossAxisSize)
            currentFirstItemScrollOffset += measuredItem.sizeWithSpacing
        }
        scrollDelta += toScrollBack
        // Not enough earlier items: clamp the offset at 0 and take the shortfall off both the end
        // and the delta.
        if (currentFirstItemScrollOffset < 0) {
            currentMainAxisOffset += currentFirstItemScrollOffset
            scrollDelta += currentFirstItemScrollOffset
            currentFirstItemScrollOffset = 0
        }
    }

    // report the applied delta when it goes the same way as the requested one and is not larger
    var consumedScroll = scrollToBeConsumed
    // E.g. requested 10.4 rounds to 10; applied 6 reports 6, but applied 12 or -3 reports 10.4.
    if (scrollToBeConsumed.roundToInt().sign == scrollDelta.sign &&
        abs(scrollToBeConsumed.roundToInt()) >= abs(scrollDelta)
    ) {
        consumedScroll = scrollDelta.toFloat()
    }

    // Every adjustment above must leave a non-negative first item offset.
    require(currentFirstItemScrollOffset >= 0)

    val firstItemOffset = -currentFirstItemScrollOffset
    // The fill loop never stops with an empty deque and never drops the last item, so this cannot
    // throw.
    var firstVisibleItem = visibleItems.first()

    // even if we compose items to fill before content padding we should ignore items fully
    // located there for the state's scroll position calculation (first item + first offset)
    if (beforeContentPadding > 0 || spaceBetweenItems < 0) {
        // E.g. offset 50 and first size 30 gives offset 20 with the next item first; the last item
        // is never skipped.
        for (i in 0 until visibleItems.size) {
            val size = visibleItems[i].sizeWithSpacing
            if (currentFirstItemScrollOffset != 0 && size <= currentFirstItemScrollOffset && i != visibleItems.lastIndex) {
                currentFirstItemScrollOffset -= size
                firstVisibleItem = visibleItems[i + 1]
            } else {
                break
            }
        }
    }

    // measure items before the first composed one, plus pinned items located before them
    val behindContentItems = measureBehindItems(
        currentFirstItemIndex,
        measuredItemProvider,
        beyondBoundsCount,
        pinnedItems
    )
    // Extra items still widen the cross axis so they are not clipped.
    behindContentItems.forEach {
        maxCrossAxis = maxOf(maxCrossAxis, it.crossAxisSize)
    }

    val aheadContentItems = measureAheadItems(
        visibleItems,
        measuredItemProvider,
        itemsCount,
        beyondBoundsCount,
        pinnedItems
    )
    aheadContentItems.forEach {
        maxCrossAxis = maxOf(maxCrossAxis, it.crossAxisSize)
    }

    // When true, positioned items equal the visible ones and the filter at the end is skipped.
    val noExtraItems =
        firstVisibleItem == visibleItems.first() &&
            behindContentItems.isEmpty() &&
            aheadContentItems.isEmpty()

    // The main axis takes the items' extent; both axes are clamped to the constraints.
    val size = constraints.constrainWidth(
        if (isVertical) maxCrossAxis else currentMainAxisOffset
    ) to constraints.constrainHeight(
        if (isVertical) currentMainAxisOffset else maxCrossAxis
    )

    // Uses the offset taken before the padding skip, so placement still starts at the first
    // composed item.
    val positionedItems = placeItems(
        visibleItems,
        behindContentItems,
        aheadContentItems,
        size.first,
        size.second,
        currentMainAxisOffset,
        mainAxisAvailableSize,
        firstItemOffset,
        isVertical,
        verticalArrangement,
        horizontalArrangement,
        reverseLayout,
        density
    )

    // The consumed scroll is truncated toward zero here, not rounded.
    placementAnimator.onMeasured(consumedScroll.toInt(), size.first, size.second, positionedItems, measuredItemProvider, isVertical)

    val stickyHeaderItem =
        if (headerIndexes.isNotEmpty()) {
            StickyHeaderUtils.pinStickyHeader(
                positionedItems,
                measuredItemProvider,
                headerIndexes,
                beforeContentPadding,
                size.first,
                size.second,
            )
        } else {
            null
        }

    // Forward is possible while items remain unmeasured or the last one ends past the viewport.
    val canScrollForward =
        index < itemsCount || currentMainAxisOffset > mainAxisAvailableSize

    val result =
        layout(size.first, size.second) {
            positionedItems.forEach { if (it !== stickyHeaderItem) it.place(this) }
            // the header item should be placed after all the other items to draw the header on the top
            // of the content so that the elevation will work even when the header is pinned.
            stickyHeaderItem?.place(this)
        }

    // Behind and ahead items are dropped by index range; the sticky header is kept even if outside
    // it.
    val finalPositionedItems = if (!noExtraItems) {
        positionedItems
            .map {
                if (it.index >= visibleItems.first().index && it.index <= visibleItems.last().index || it === stickyHeaderItem) it else null
            }.filterNotNull()
    } else {
        positionedItems
    }

    return LazyListMeasureResult(
        firstVisibleItem = firstVisibleItem,
        firstVisibleItemScrollOffset = currentFirstItemScrollOffset,
        canScrollForward = canScrollForward,
        consumedScroll = consumedScroll,
        measureResult = result,
        visibleItemsInfo = finalPositionedItems,
        viewportStartOffset = -beforeContentPadding,
        viewportEndOffset = maxOffset,
        totalItemsCount = itemsCount,
        reverseLayout = reverseLayout,
        orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal,
        afterContentPadding = afterContentPadding,
        mainAxisItemSpacing = spaceBetweenItems
    )
}
