package talnolor

import de.talnolor.data.StationTable
import de.talnolor.data.StationTableEntry

/**
 * A loaded station table with the entries the selected product filter keeps, whether some of them lie off the
 * requested day, and whether any of them has a time in the table's direction.
 */
class StationTableResult(
    val table: StationTable,
    val entries: List<StationTableEntry>,
    val hasEntriesOffDay: Boolean,
    val hasTimes: Boolean,
)
