/*
 * Builds a two-way lookup between item keys and positions for a window of a lazy layout's items.
 * The constructor walks the intervals overlapping the requested range once. It fills a hash map
 * from key to index and an array from index to key, offset by the window start. After that, both
 * lookups are only read.
 */
package talnolor

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent as IntervalContent
import java.util.HashMap
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey

class LazyKeyIndexMap(
    nearestRange: IntRange,
    intervalContent: IntervalContent<*>,
) : LazyLayoutKeyIndexMap {
    private val startIndex: Int
    private val itemsByIndex: Array<Any?>

    // holds only the keys inside the range supplied at construction time
    private val indexByKey: Map<Any, Int>

    init {
        val intervals = intervalContent.intervals
        val first = nearestRange.first
        check(first >= 0)
        // Clamps the window to the last existing item. For example, range 5..20 over 12 items
        // gives last = 11.
        val last = minOf(nearestRange.last, intervals.size - 1)

        // The window starts past the end, or there is no content. Both lookups stay empty, so
        // getIndex returns -1 and getKey returns null.
        if (last < first) {
            indexByKey = emptyMap()
            itemsByIndex = arrayOfNulls(0)
            startIndex = 0
        } else {
            itemsByIndex = arrayOfNulls(last - first + 1)
            startIndex = first
            val map = HashMap<Any, Int>()
            intervals.forEach(first, last) { interval ->
                val itemKey = (interval.value as IntervalContent.Interval).key
                // Visits only the part of each interval inside first..last. For example, an
                // interval starting at 8 with size 10, in window 5..11, yields 8..11.
                val i = maxOf(first, interval.startIndex)
                val end = minOf(last, interval.startIndex + interval.size - 1)
                for (j in i..end) {
                    // The interval's key lambda takes the index local to that interval. Without a
                    // lambda, a default key is built from the global index.
                    val keyValue = itemKey?.invoke(j - interval.startIndex) ?: getDefaultLazyLayoutKey(j)
                    map[keyValue] = j
                    this.itemsByIndex[j - this.startIndex] = keyValue
                }
            }
            indexByKey = map
        }
    }

    override fun getIndex(key: Any): Int {
        // Keys outside the built window give -1 even if the content holds them.
        return indexByKey[key] ?: -1
    }

    override fun getKey(index: Int): Any? {
        val indexInArray = index - startIndex
        // getOrNull makes indices outside the window return null instead of throwing.
        return itemsByIndex.getOrNull(indexInArray)
    }
}
