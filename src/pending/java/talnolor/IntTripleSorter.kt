/*
 * Growable flat int buffer that records are appended to and popped from, with an in-place
 * quicksort over 3-int records. pushTriple and pushQuad append 3 or 4 ints and advance size, and
 * pop removes the last int. sort requires size to be a multiple of 3 and orders the triples by
 * their first int, then their second. It uses Lomuto partitioning with the last triple as the
 * pivot.
 */
package talnolor

/**
 * Quick Sort using Lomutos partitioning, but sorting triples of ints
 */
class IntTripleSorter(size: Int) {
    /**
     * Starts at 0 whatever the constructor argument, which only sets the initial capacity.
     */
    var size = 0
    var data = IntArray(size)

    fun isLessThan(left: Int, right: Int): Boolean {
        val leftKey = data[left]
        val rightKey = data[right]

        // Ties on the first int fall back to the second, so (5,7) sorts before (5,9). Fully equal
        // keys count as less, so they move to the pivot's left.
        return leftKey < rightKey || leftKey == rightKey && data[left + 1] <= data[right + 1]
    }

    operator fun get(index: Int): Int {
        return data[index]
    }

    fun hasItems(): Boolean {
        return size != 0
    }

    fun partition(
        start: Int, end: Int, step: Int
    ): Int {
        // i marks the last triple of the region not greater than the pivot. It starts one step
        // before start, meaning the region is empty.
        var i = start - step
        var j = start
        while (j < end) {
            if (isLessThan(j, end)) {
                i += step
                swapTriple(i, j)
            }
            j += step
        }
        // The pivot moves just past that region, and the returned index is its final place.
        i += step
        swapTriple(i, end)
        return i
    }

    fun pop(): Int {
        return data[--size]
    }

    fun pushTriple(
        minimumTimeOffset: Int,
        maximumTimeOffset: Int, routeIndex: Int
    ) {
        val index = size
        val nextIndex = index + 3
        // Capacity doubles when the new size would reach it. With capacity 6 and size 3, nextIndex
        // 6 triggers growth to 12, even though the data would fit exactly.
        if (nextIndex >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        // Both offsets are shifted by routeIndex. For example, min 10, max 20 and route 3 store
        // (13, 23, 3).
        data[index] = minimumTimeOffset + routeIndex
        data[index + 1] = maximumTimeOffset + routeIndex
        data[index + 2] = routeIndex
        size = nextIndex
    }

    fun pushQuad(
        routeIndex: Int,
        stopIndex: Int,
        minimumTimeOffset: Int,
        maximumTimeOffset: Int
    ) {
        val index = size
        val nextIndex = index + 4
        if (nextIndex >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        data[index] = routeIndex
        data[index + 1] = stopIndex
        data[index + 2] = minimumTimeOffset
        data[index + 3] = maximumTimeOffset
        size = nextIndex
    }

    fun sortRange(start: Int, end: Int, step: Int) {
        if (start < end) {
            val partition = partition(start, end, step)
            // The pivot triple is excluded from both halves, and bounds move by whole triples.
            sortRange(start, partition - step, step)
            sortRange(partition + step, end, step)
        }
    }

    fun sort() {
        // Check the size of the internal list here

        val count = size
        // Throws IllegalStateException unless size is a multiple of 3. For instance, one pushQuad
        // leaves size 4 and fails here.
        check(count % 3 == 0)
        // Only two or more triples need sorting. With size 9, the last triple starts at 6, giving
        // sortRange(0, 6, 3).
        if (count > 3) {
            sortRange(0, count - 3, 3)
        }
    }

    fun swapTriple(targetIndex: Int, sourceIndex: Int) {
        val d = data
        swap(d, targetIndex, sourceIndex)
        swap(d, targetIndex + 1, sourceIndex + 1)
        swap(d, targetIndex + 2, sourceIndex + 2)
    }

}
