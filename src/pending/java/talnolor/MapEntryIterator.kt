/*
 * Walks a TrackedMap's entries one step ahead, holding the entry last passed and the prefetched
 * next one. It removes the last entry by key only while the map's modification count matches its
 * snapshot.
 */
package talnolor

import java.util.ConcurrentModificationException

abstract class MapEntryIterator(val map: TrackedMap, val iterator: Iterator<Map.Entry<Any?, Any?>>) {
    var lastEntry: Map.Entry<Any?, Any?>? = null
        private set
    var nextEntry: Map.Entry<Any?, Any?>? = null
        private set
    private var modCount: Int = map.modCount

    init {
        advance()
    }

    fun advance() {
        lastEntry = nextEntry
        nextEntry = if (iterator.hasNext()) iterator.next() else null
    }

    fun hasNext(): Boolean {
        return nextEntry != null
    }

    fun remove() {
        if (map.modCount != modCount) {
            throw ConcurrentModificationException()
        }
        // remove needs an advance since the last removal; the snapshot is refreshed afterwards so
        // this iterator's own removal does not trip the next check.
        val entry = lastEntry ?: throw IllegalStateException()
        map.remove(entry.key)
        lastEntry = null
        modCount = map.modCount
    }
}
