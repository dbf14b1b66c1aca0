package de.talnolor.data.history

/**
 * The history's default order: the most recently used item first.
 */
open class HistoryItemComparator<T> : Comparator<HistoryItem<T>> {
    override fun compare(o1: HistoryItem<T>, o2: HistoryItem<T>): Int = o2.mruTimestamp.compareTo(o1.mruTimestamp)
}
