/*
 * Iterates a group's children in a slot table, from group + 1 up to group plus its size. It throws
 * ConcurrentModificationException if the table's version has changed since creation.
 */
package talnolor

import java.util.ConcurrentModificationException

internal class TableIterable(
    private val table: SlotTable,
    private val group: Int,
    private val version: Int,
) : Group, Iterable<Group> {
    private fun checkModification() {
        if (table.version != version) throw ConcurrentModificationException()
    }

    override fun iterator(): Iterator<Group> {
        checkModification()
        return TableRowIterator(table, group + 1, group + table.groups.groupSize(group))
    }
}
