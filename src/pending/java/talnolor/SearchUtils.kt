/*
 * Binary search over an IntArray range, used to place an offset among sorted offsets.
 */
package talnolor

// Returns the index of value, or -(insertion point) - 1 if it is not present.
fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
        // Infix ushr binds more loosely than plus, so this is (low + high) ushr 1.
        val mid = low + high ushr 1
        val current = this[mid]
        if (current < value) {
            low = mid + 1
        } else if (current <= value) {
            return mid
        } else {
            high = mid - 1
        }
    }
    return -low - 1
}

fun OffsetArray.findIndexForOffset(offset: Int): Int {
    val offsets = this.offsets
    val values = this.values
    val searchIndex = offsets.binarySearch(offset + 1, 0, values.size)
    // For offsets 0, 5, 10 and offset 5, the search for 6 misses with insertion point 2, so the
    // result is 2.
    return if (searchIndex < 0) searchIndex.inv() else searchIndex
}
