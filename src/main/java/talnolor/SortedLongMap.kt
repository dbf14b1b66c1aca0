/*
 * Maps long keys to values through parallel arrays in ascending key order, of which the first size
 * entries count. Lookups binary-search keys. put leaves this map unchanged and returns a new,
 * compacted copy with the pair inserted, while replace overwrites a value in place.
 */
package talnolor

/**
 * a map of longs to any objects that is sorted by the keys.
 *
 * It's size is fixed on construction rather than resizing dynamically.
 */
class SortedLongMap(
    @JvmField val size: Int,

    @JvmField val keys: LongArray,

    @JvmField val values: Array<Any?>
) {
    /**
     * Returns the key's index, or a negative number when the key is absent; the first size keys
     * must be ascending for the search to work.
     */
    fun indexOfKey(key: Long): Int {
        // basic binary search implementation
        var low = 0
        var high = size - 1

        if (high == -1) return -1
        if (high == 0) {
            return when {
                keys[0] == key -> 0
                keys[0] > key -> -2
                else -> -1
            }
        }

        // Each pass halves the range low..high; for keys [2, 4, 8] and key 8, mid goes 1 then 2,
        // and the search returns 2.
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midVal = keys[mid]

            val cmp = midVal - key

            when {
                cmp < 0 -> {
                    low = mid + 1
                }

                cmp > 0 -> {
                    high = mid - 1
                }

                else -> {
                    return mid // found
                }
            }
        }
        return -(low + 1) // key not found.
    }

    operator fun get(key: Long): Any? {
        val index = indexOfKey(key)
        return when {
            index < 0 -> null
            else -> values[index]
        }
    }

    fun put(key: Long, value: Any?): SortedLongMap {
        val oldSize = size
        val oldValues = values
        // Slots whose value is null are not counted and are skipped in the copy below, so put also
        // drops them from the result.
        val currentSize = oldValues.count { it != null }

        val newMap = SortedLongMap(
            size = currentSize + 1,
            keys = LongArray(
                size = currentSize + 1,
                init = { 0 }
            ),
            values = arrayOfNulls(currentSize + 1)
        )

        if (newMap.size > 1) {
            var i = 0
            var oldIndex = 0
            var foundCurrentKey = false
            while (!foundCurrentKey && i < newMap.size && oldIndex < oldSize) {
                val oldKey = keys[oldIndex]
                val oldValue = values[oldIndex]
                // The first larger old key marks the slot for the new pair; oldIndex stays on it
                // so the rest loop copies it next.
                if (oldKey > key) {
                    // Insert our key/value into the new index.
                    newMap.keys[i] = key
                    newMap.values[i] = value
                    i++
                    foundCurrentKey = true
                } else {
                    if (oldValue != null) {
                        newMap.keys[i] = oldKey
                        newMap.values[i] = oldValue
                        i++
                    }
                    oldIndex++
                }
            }

            // Reached when no old key was larger; for keys [1, 5, 9] and key 12, the new pair
            // lands in the last slot, index 3.
            if (oldIndex == oldSize) {
                // No more seen values, insert here.
                newMap.keys[currentSize] = key
                newMap.values[currentSize] = value
            } else {
                // insert rest
                while (i < newMap.size) {
                    val oldKey = keys[oldIndex]
                    val oldValue = values[oldIndex]
                    if (oldValue != null) {
                        newMap.keys[i] = oldKey
                        newMap.values[i] = oldValue
                        i++
                    }
                    oldIndex++
                }
            }
        } else {
            // Well, this is easy.
            newMap.keys[0] = key
            newMap.values[0] = value
        }
        return newMap
    }

    /**
     * Writes into this map's own values array; a missing key returns false and adds nothing.
     */
    fun replace(key: Long, value: Any?): Boolean {
        val currentIndex = indexOfKey(key)
        if (currentIndex < 0) return false
        values[currentIndex] = value
        return true
    }
}
