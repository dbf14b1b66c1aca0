/*
 * Computes a Myers-style diff between an old and a new item list through a DiffCallback and
 * replays the result as callbacks. computeEditScript keeps a stack of ranges. For each range,
 * findMiddleSnake alternates searchBackward and searchForward, which grow paths from opposite
 * corners over two shared buffers indexed by diagonal until the paths overlap. The overlapping
 * snake splits the range in two. Snakes are collected as triples, sorted, closed with a sentinel
 * and walked in order by emitEdits, and diffAndReport chains the two phases.
 */
package talnolor

import kotlin.math.abs

internal fun swap(data: IntArray, indexA: Int, indexB: Int) {
    swapElements(data, indexA, indexB)
}

/**
 * Each triple holds a snake's end x, end y and length, so its start is the end minus the length.
 * The cursors only move forward, so the triples must arrive in ascending position order. Example:
 * with cursors at (0,0), the triple (5,4,2) starts at (3,2). This gives onInserted(0, x) for old x
 * from 0 to 2, then onRemoved for new 0 and 1, then onMatched for (3,2) and (4,3), leaving the
 * cursors at (5,4).
 */
internal fun emitEdits(edits: IntTripleSorter, callback: DiffCallback) {
    var editIndex = 0
    var oldCursor = 0
    var newCursor = 0

    while (editIndex < edits.size) {
        val snakeEndX = edits.get(editIndex)
        val snakeLength = edits.get(editIndex + 2)

        val snakeStartX = snakeEndX - snakeLength
        val snakeStartY = edits.get(editIndex + 1) - snakeLength
        var remaining = snakeLength

        editIndex += 3

        // Emit inserts/removes to reach the snake start.
        while (oldCursor < snakeStartX) {
            callback.onInserted(newCursor, oldCursor)
            oldCursor++
        }
        while (newCursor < snakeStartY) {
            callback.onRemoved(newCursor)
            newCursor++
        }

        // Emit matches (the snake itself).
        while (remaining-- > 0) {
            callback.onMatched(oldCursor, newCursor)
            oldCursor++
            newCursor++
        }
    }
}

// Extends the paths of forwardState from the ends of both ranges towards their starts.
// When a path meets one of reverseState on the same diagonal, the overlapping snake is stored in result.
private fun searchForward(
    startA: Int, endA: Int,
    startB: Int, endB: Int,
    callback: DiffCallback,
    reverseState: IntArrayHalves,
    forwardState: IntArrayHalves,
    maxEditDistance: Int,
    result: IntArray
): Boolean {
    val diagonalDelta = (endA - startA) - (endB - startB)
    // No abs is needed here, because a negative even delta also gives 0 for % 2.
    val isEvenDelta = (diagonalDelta % 2) == 0

    for (diagonal in -maxEditDistance..maxEditDistance step 2) {
        val isTopEdge = diagonal == -maxEditDistance
        val isBottomEdge = diagonal == maxEditDistance

        var currentX: Int
        val previousX: Int

        // On the top edge, or when the path on diagonal+1 reached a smaller x, the move keeps x
        // (vertical). Otherwise the path on diagonal-1 is taken and moved one step left.
        if (isTopEdge || (!isBottomEdge && forwardState[diagonal + 1] < forwardState[diagonal - 1])) {
            previousX = forwardState[diagonal + 1]
            currentX = previousX
        } else {
            previousX = forwardState[diagonal - 1]
            currentX = previousX - 1
        }

        // Here the diagonal is (endA - x) - (endB - y), counted from the ends, so the matching
        // reverse diagonal is diagonalDelta - diagonal.
        var currentY = endB - (endA - currentX - diagonal)
        // (previousX, startY) is where the path stood before this step's edit, so the reported
        // snake includes that edit. At step 0 there is no earlier step.
        val startY = if (maxEditDistance != 0 && currentX == previousX) currentY + 1 else currentY

        while (currentX > startA && currentY > startB && callback.areItemsEqual(currentX - 1, currentY - 1)) {
            currentX--
            currentY--
        }
        forwardState[diagonal] = currentX

        // searchBackward has already written its values for this step, so the check may cover the
        // full -d..d range.
        if (isEvenDelta) {
            val backwardDiagonal = diagonalDelta - diagonal
            if (backwardDiagonal >= -maxEditDistance &&
                backwardDiagonal <= maxEditDistance &&
                reverseState[backwardDiagonal] >= currentX
            ) {
                setSnakeResult(
                    startX = currentX,
                    startY = currentY,
                    endX = previousX,
                    endY = startY,
                    reverse = true,
                    data = result
                )
                return true
            }
        }
    }

    return false
}

/**
 * Layout: start x, start y, end x, end y, then 1 for a snake found by searchForward and 0 for one
 * found by searchBackward. data needs at least five slots.
 */
fun setSnakeResult(
    startX: Int, startY: Int,
    endX: Int, endY: Int,
    reverse: Boolean,
    data: IntArray
) {
    data[0] = startX
    data[1] = startY
    data[2] = endX
    data[3] = endY
    data[4] = if (reverse) 1 else 0
}

internal fun computeEditScript(
    itemCountOld: Int,
    itemCountNew: Int,
    callback: DiffCallback
): IntTripleSorter {
    // Example: 3 old and 4 new items give (3+4+1)/2 = 4, so each buffer has 9 slots, for diagonals
    // -4..4.
    val maxEditDistance = (itemCountOld + itemCountNew + 1) / 2

    // Pre-allocate triples for result.
    val result = IntTripleSorter(maxEditDistance * 3)
    // Ranges are pushed as aStart, aEnd, bStart, bEnd and popped in reverse order, so the queue
    // works as a stack.
    val queue = IntTripleSorter(maxEditDistance * 4)

    queue.pushQuad(0, itemCountOld, 0, itemCountNew)

    val bufferSize = (2 * maxEditDistance + 1)
    // Both buffers are reused for every range. findMiddleSnake reseeds slot 1 and reads only slots
    // written earlier in the same call, so values left from previous ranges are never read.
    val reverseState = IntArrayHalves.validate(IntArray(bufferSize))
    val forwardState = IntArrayHalves.validate(IntArray(bufferSize))
    val snake = SnakeState.create(IntArray(5))

    while (queue.hasItems()) {
        val bEnd = queue.pop()
        val bStart = queue.pop()
        val aEnd = queue.pop()
        val aStart = queue.pop()

        // On false, one side of the range is empty or no overlap was found. The range is not
        // split, and emitEdits reports its items as plain inserts and removes.
        if (findMiddleSnake(aStart, aEnd, bStart, bEnd, callback, reverseState, forwardState, snake)) {
            if (SnakeState.count(snake) > 0) {
                SnakeState.addSnake(snake, result)
            }

            // Push the ranges before the snake.
            queue.pushQuad(aStart, SnakeState.startX(snake), bStart, SnakeState.startY(snake))
            // Push the ranges after the snake.
            queue.pushQuad(SnakeState.endX(snake), aEnd, SnakeState.endY(snake), bEnd)
        }
    }

    result.sort()

    // Append a final sentinel so emitEdits can process all inserts/removes after the last diagonal.
    result.pushTriple(itemCountOld, itemCountNew, 0)

    return result
}

internal fun diffAndReport(itemCountOld: Int, itemCountNew: Int, callback: DiffCallback) {
    emitEdits(computeEditScript(itemCountOld, itemCountNew, callback), callback)
}

// Extends the paths of reverseState from the starts of both ranges towards their ends.
// When a path meets one of forwardState on the same diagonal, the overlapping snake is stored in result.
internal fun searchBackward(
    startA: Int, endA: Int,
    startB: Int, endB: Int,
    callback: DiffCallback,
    reverseState: IntArrayHalves,
    forwardState: IntArrayHalves,
    maxEditDistance: Int,
    result: IntArray
): Boolean {
    val diagonalDelta = (endA - startA) - (endB - startB)
    // abs is needed because Kotlin's % keeps the sign: -3 % 2 is -1.
    val isOddDelta = (abs(diagonalDelta) % 2) == 1

    for (diagonal in -maxEditDistance..maxEditDistance step 2) {
        var currentX: Int
        val previousX: Int

        if (diagonal == -maxEditDistance ||
            (diagonal != maxEditDistance && reverseState[diagonal - 1] < reverseState[diagonal + 1])
        ) {
            currentX = reverseState[diagonal + 1]
            previousX = currentX
        } else {
            previousX = reverseState[diagonal - 1]
            currentX = previousX + 1
        }

        // Here the diagonal is (x - startA) - (y - startB), counted from the starts.
        var currentY = (startB + (currentX - startA)) - diagonal
        // After a vertical move the path stood one row earlier, so the reported snake begins at
        // the point before this step's edit.
        val startY = if (maxEditDistance != 0 && currentX == previousX) currentY - 1 else currentY

        while (currentX < endA && currentY < endB && callback.areItemsEqual(currentX, currentY)) {
            currentX++
            currentY++
        }
        reverseState[diagonal] = currentX

        if (isOddDelta) {
            val forwardDiagonal = diagonalDelta - diagonal
            // searchForward has so far written only the values for step d-1, which is why the
            // bounds narrow to ±(d-1).
            if (forwardDiagonal >= -maxEditDistance + 1 &&
                forwardDiagonal <= maxEditDistance - 1 &&
                forwardState[forwardDiagonal] <= currentX
            ) {
                setSnakeResult(
                    startX = previousX,
                    startY = startY,
                    endX = currentX,
                    endY = currentY,
                    reverse = false,
                    data = result
                )
                return true
            }
        }
    }

    return false
}

private fun findMiddleSnake(
    startA: Int, endA: Int,
    startB: Int, endB: Int,
    callback: DiffCallback,
    reverseState: IntArrayHalves,
    forwardState: IntArrayHalves,
    result: IntArray
): Boolean {
    val length1 = endA - startA
    val length2 = endB - startB

    // If either side is empty, nothing can match and the range stays unsplit.
    if (length1 < 1 || length2 < 1) {
        return false
    }

    val maxEditDistance = (length1 + length2 + 1) / 2

    // Seed both searches with the bounds of range A.
    reverseState[1] = startA
    forwardState[1] = endA

    // For each step, searchBackward runs before searchForward; the overlap bounds in both searches
    // depend on this order.
    for (d in 0 until maxEditDistance) {
        if (searchBackward(startA, endA, startB, endB, callback, reverseState, forwardState, d, result)) {
            return true
        }
        if (searchForward(startA, endA, startB, endB, callback, reverseState, forwardState, d, result)) {
            return true
        }
    }

    // No overlap was found within maxEditDistance steps; the caller then leaves this range
    // unsplit.
    return false
}

private fun swapElements(array: IntArray, indexA: Int, indexB: Int) {
    val temp = array[indexA]
    array[indexA] = array[indexB]
    array[indexB] = temp
}
