package talnolor

/**
 * A header that collapses between [minHeight] and [maxHeight]; [onScroll] sets its current height
 * (ExpandBehaviour drives it from nested scrolling).
 */
interface ExpandableHeader {
    val currentHeight: Int
    val maxHeight: Int
    val minHeight: Int

    fun collapse()

    fun expand()

    fun onScroll(y: Int)
}
