/*
 * Iterates the groups of a SlotTable from start up to end, advancing by each group's groupSize.
 * The table's version is captured at creation. A ConcurrentModificationException is thrown if the
 * table then contains a mark, or if its version later differs.
 */
package talnolor

import java.util.ConcurrentModificationException

internal class TableRowIterator(
    private val table: SlotTable,
    start: Int,
    private val end: Int
) : Iterator<Group> {
    private val version: Int
    init {
        version = table.version
        if (table.containsMark()) throw ConcurrentModificationException()
    }
    private var index = start
    override fun hasNext(): Boolean {
        return index < end
    }
    override fun next(): Group {
        checkForComodification()
        val start = index
        // For example, at index 4 with a group size of 3, the next group starts at 7.
        index += groupSize(table.groups, index)
        return TableIterable(table, start, version)
    }

    fun checkForComodification() {
        if (table.version != version) throw ConcurrentModificationException()
    }
}
