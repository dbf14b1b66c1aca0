/*
 * Measures and places one line of children for a row or column flow layout. The main axis is width
 * for Horizontal and height otherwise. measure runs two passes: children without weight are
 * measured first and cached in placeables, then weighted children share the room left on the main
 * axis. It then sizes the line, gets main-axis positions from the arrangement function and returns
 * a FlowLineMeasure. place later reads that result to position each child in the same index range.
 */
package talnolor

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable

class RowColumnMeasurer(
    val orientation: Orientation,
    val arrangement: (totalSize: Int, sizes: IntArray, LayoutDirection, density: ItemSource, outPosition: IntArray) -> Unit,
    val spacing: Float,
    val crossAxisSize: SizeMode,
    val crossAxisAlignment: CrossAxisAlignment,
    val measurables: List<Measurable>,
    val placeables: Array<Placeable?>
) {
    /**
     * Parent data for each child is read once here and indexed like measurables and placeables.
     */
    val childInfos: Array<RowColumnParentData?> = Array(measurables.size) {
        measurables[it].rowColumnParentData
    }

    fun crossAxisLength(placeable: Placeable) =
        if (orientation == Orientation.Horizontal) placeable.height else placeable.width

    /**
     * Offsets a child within the line's cross size using its own alignment, or the layout's
     * alignment if it has none. Rows always align with Ltr, because their cross axis is vertical.
     */
    fun crossAxisPosition(
        placeable: Placeable,
        parentData: RowColumnParentData?,
        size: Int,
        layoutDirection: LayoutDirection,
        lineCount: Int
    ): Int {
        val childCrossAlignment = parentData?.crossAxisAlignment
            ?: crossAxisAlignment
        val resultDirection = if (orientation == Orientation.Horizontal) {
            LayoutDirection.Ltr
        } else {
            layoutDirection
        }
        return childCrossAlignment.align(
            size - crossAxisLength(placeable),
            resultDirection,
            placeable,
            lineCount
        )
    }

    /**
     * Fills positions in place through the arrangement function and returns that same array.
     */
    fun arrangeMainAxis(
        totalSize: Int,
        sizes: IntArray,
        positions: IntArray,
        measureScope: ItemSource
    ): IntArray {
        arrangement(
            totalSize,
            sizes,
            measureScope.layoutDirection,
            measureScope,
            positions
        )
        return positions
    }

    fun mainAxisSize(placeable: Placeable) =
        if (orientation == Orientation.Horizontal) placeable.width else placeable.height

    fun measure(
        measureScope: ItemSource,
        constraints: Long,
        startIndex: Int,
        endIndex: Int,
    ): FlowLineMeasure {
        // From here on the constraints are in main and cross terms, so one path serves both rows
        // and columns.
        val constraints = constraints.orient(orientation)

        val spaceEvenlyPx = measureScope.toSpacingPx(spacing).toLong()

        val sequenceLength = endIndex - startIndex

        var mainAxisSpace = 0L

        var totalWeight = 0f
        var weightChildrenCount = 0
        var crossAxisSpace = 0
        var anyAlignmentAware = false

        var currentMainAxisOffset = 0

        // first measure children with zero weight
        for (index in startIndex until endIndex) {
            val measurable = measurables[index]
            val parentData = childInfos[index]
            val weight = parentData.weightOrZero
            if (weight > 0f) {
                totalWeight += weight
                ++weightChildrenCount
            } else {
                val maxMainAxis = constraints.maxMainAxis
                // A child measured earlier keeps its cached placeable. Otherwise it is limited to
                // the main-axis room still free, or to unbounded room when the max is infinite.
                val placeable = placeables[index] ?: measurable.measure(
                    constraints.limitMain(
                        0,
                        if (maxMainAxis == Int.MAX_VALUE) {
                            Int.MAX_VALUE
                        } else {
                            (maxMainAxis - mainAxisSpace).coerceAtLeast(0L).toInt()
                        },
                        0
                    )
                        .toConstraints(orientation)
                )
                // The gap after a child shrinks to the room that is left: with spacing 8, max 100,
                // 80 used and a child of 15, the gap is min(8, 5) = 5.
                currentMainAxisOffset = min(
                    spaceEvenlyPx.toInt(),
                    (maxMainAxis - mainAxisSpace - mainAxisSize(placeable)).coerceAtLeast(0L)
                        .toInt()
                )
                mainAxisSpace += (mainAxisSize(placeable) + currentMainAxisOffset).toLong()
                crossAxisSpace = max(crossAxisSpace, crossAxisLength(placeable))
                anyAlignmentAware = anyAlignmentAware || isCrossAxisFill(parentData)
                placeables[index] = placeable
            }
        }

        var weightedSpace = 0
        if (weightChildrenCount == 0) {
            // No weighted child follows, so the gap added after the last unweighted child is taken
            // back.
            mainAxisSpace -= currentMainAxisOffset.toLong()
        } else {
            // Weighted children fill up to a bounded max main axis; when the max is infinite they
            // fill only up to the minimum.
            val targetSpace =
                if (totalWeight > 0f && constraints.maxMainAxis != Int.MAX_VALUE) {
                    constraints.maxMainAxis
                } else {
                    constraints.minMainAxis
                }

            // Weighted children are separated by one gap fewer than their count.
            val arrangementSpacingTotal = spaceEvenlyPx * (weightChildrenCount - 1)
            val spaceAvailable =
                (targetSpace - mainAxisSpace - arrangementSpacingTotal).coerceAtLeast(0L)
            var remainderUnitSpace = 0f
            if (totalWeight > 0f) {
                // Pixels per unit of weight: 100 px free over weights 1 and 2 gives 33.33.
                remainderUnitSpace = spaceAvailable.toFloat() / totalWeight
            }

            // Unweighted children add 0 to this sum. With 100 px free and weights 1, 1, 1, each
            // share rounds to 33, the sum is 99 and the remainder is 1.
            val remainderPerWeight = (startIndex until endIndex).sumOf {
                (childInfos[it].weightOrZero * remainderUnitSpace).roundToInt()
            }
            var remainder = spaceAvailable - remainderPerWeight

            var weightedChildrenSpace = 0
            // Measure the rest according to their weight.
            for (i in startIndex until endIndex) {
                if (placeables[i] == null) {
                    val child = measurables[i]
                    val parentData = childInfos[i]
                    val weight = parentData.weightOrZero

                    // Only weighted children can still be unmeasured here, because the first pass
                    // filled in every other child.
                    check(weight > 0f) { "All weights <= 0 should have placeables" }
                    // The space lost to rounding is handed out one pixel at a time
                    // to the first children in sequence.
                    val remainderToSubtract = remainder.sign
                    remainder -= remainderToSubtract
                    // In the 100 px, weights 1, 1, 1 case the first child gets 34 and the others
                    // get 33. max(0, …) keeps a share from going negative when the remainder is
                    // negative.
                    val allocatedWeight = max(
                        0,
                        (weight * remainderUnitSpace).roundToInt() + remainderToSubtract
                    )

                    // When isAlignmentSet holds, the minimum equals the share, so the child takes
                    // exactly that size; otherwise the share is only an upper bound.
                    val mainAxisMin = if (isAlignmentSet(parentData) &&
                        allocatedWeight != Int.MAX_VALUE
                    ) {
                        allocatedWeight
                    } else {
                        0
                    }
                    val packedConstraints = pack(
                        mainAxisMin,
                        allocatedWeight,
                        0,
                        constraints.maxCrossAxis
                    ).toConstraints(orientation)
                    val placeable = child.measure(packedConstraints)
                    weightedChildrenSpace += mainAxisSize(placeable)
                    crossAxisSpace = max(crossAxisSpace, crossAxisLength(placeable))
                    anyAlignmentAware = anyAlignmentAware || isCrossAxisFill(parentData)
                    placeables[i] = placeable
                }
            }
            // Clamped so that weighted children plus their gaps never take more than the main-axis
            // room left after the unweighted ones.
            weightedSpace = (weightedChildrenSpace + arrangementSpacingTotal)
                .coerceIn(0L, constraints.maxMainAxis - mainAxisSpace)
                .toInt()
        }

        var beforeCrossAxisAlignmentLine = 0
        var afterCrossAxisAlignmentLine = 0
        // Tracks the largest extent above and below the alignment line across the children. A
        // child 40 high with its line at 30 gives 30 before and 10 after. A line of Int.MIN_VALUE
        // adds 0 to both sides.
        if (anyAlignmentAware) {
            for (index in startIndex until endIndex) {
                val placeable = placeables[index]!!
                val parentData = childInfos[index]
                val alignmentAware = parentData.crossAxisAlignment
                val crossAxisAlignmentLineValue = alignmentAware?.alignmentLineOf(placeable)
                if (crossAxisAlignmentLineValue != null) {
                    val alignmentLine = if (crossAxisAlignmentLineValue != Int.MIN_VALUE)
                        crossAxisAlignmentLineValue else 0
                    beforeCrossAxisAlignmentLine =
                        max(beforeCrossAxisAlignmentLine, alignmentLine)
                    afterCrossAxisAlignmentLine = max(
                        afterCrossAxisAlignmentLine,
                        crossAxisLength(placeable) -
                                (if (crossAxisAlignmentLineValue != Int.MIN_VALUE) {
                                    crossAxisAlignmentLineValue
                                } else {
                                    crossAxisLength(placeable)
                                })
                    )
                }
            }
        }

        // Compute the mainAxisSize to respect both minimum constraint, and content size.
        val mainAxisLayoutSize =
            max((mainAxisSpace + weightedSpace).coerceAtLeast(0L).toInt(), constraints.minMainAxis)

        // Compute the crossAxisSize to respect all different constraints.
        val crossAxisLayoutSize = if (constraints.maxCrossAxis != Int.MAX_VALUE &&
            crossAxisSize == SizeMode.Expand
        ) {
            constraints.maxCrossAxis
        } else {
            max(
                crossAxisSpace, max(
                    constraints.minCrossAxis,
                    beforeCrossAxisAlignmentLine + afterCrossAxisAlignmentLine
                )
            )
        }
        val mainAxisPositions = IntArray(sequenceLength) { 0 }

        // These arrays are indexed from 0 for this line, offset by startIndex from the shared
        // placeables.
        val childrenMainAxisSize = IntArray(sequenceLength) { index ->
            val placeable = placeables[index + startIndex]!!
            mainAxisSize(placeable)
        }
        val positions = arrangeMainAxis(mainAxisLayoutSize, childrenMainAxisSize, mainAxisPositions, measureScope)
        return FlowLineMeasure(
            crossAxisSize = crossAxisLayoutSize,
            mainAxisSize = mainAxisLayoutSize,
            startIndex = startIndex,
            endIndex = endIndex,
            maxBeforeCrossAxisAlignmentLine = beforeCrossAxisAlignmentLine,
            mainAxisPositions = positions
        )
    }

    /**
     * Must run after measure for the same range, because it reads the placeables filled there. The
     * main position of each child comes from the result, and its cross position is shifted by
     * crossAxisOffset.
     */
    fun place(
        placeableScope: PlaceableScope,
        measureResult: FlowLineMeasure,
        crossAxisOffset: Int,
        layoutDirection: LayoutDirection,
    ) {
        for (i in measureResult.startIndex until measureResult.endIndex) {
            val placeable = placeables[i]!!
            val mainAxisPositions = measureResult.mainAxisPositions
            val parentData = measurables[i].parentData as? RowColumnParentData
            val crossAxis = crossAxisOffset +
                    crossAxisPosition(
                        placeable,
                        parentData,
                        measureResult.crossAxisSize,
                        layoutDirection,
                        measureResult.maxBeforeCrossAxisAlignmentLine
                    )
            // The main axis maps to x for rows and to y for columns.
            if (orientation == Orientation.Horizontal) {
                placeableScope.place(
                    placeable,
                    mainAxisPositions[i - measureResult.startIndex],
                    crossAxis
                )
            } else {
                placeableScope.place(
                    placeable,
                    crossAxis,
                    mainAxisPositions[i - measureResult.startIndex]
                )
            }
        }
    }
}
