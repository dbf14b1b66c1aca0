/*
 * Wraps a station table and exposes only entries whose journey product class shares a bit with the
 * product mask, keeping every entry when the mask is null. The filtered list is built once, at
 * construction.
 */
package talnolor

import de.talnolor.data.Message
import de.talnolor.data.StationTable
import de.talnolor.data.StationTableEntry
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams

class FilteredStationTable(
    private val sourceStationTable: StationTable,
    private val productMask: Int?
) : StationTable {
    private val filteredEntries: List<StationTableEntry> = run {
        val rawList = List(sourceStationTable.size()) { index -> sourceStationTable[index] }
        rawList.mapNotNull { 
            // For example, mask 0b0110 keeps product class 0b0100 (AND gives 0b0100, nonzero) and
            // drops 0b0001 (AND gives 0).
            it.takeIf { productMask == null || (it.journey.product.productClass and productMask) != 0 } 
        }
    }

    override fun isComplete(): Boolean = sourceStationTable.isComplete

    override fun getError(): RequestError = sourceStationTable.error

    override fun getRequestParams2(): TalnolorStationTableRequestParams = sourceStationTable.requestParams2

    override fun get(i: Int): StationTableEntry = filteredEntries[i]

    /**
     * Messages keep the source table's indexing and count; only entries are filtered.
     */
    override fun getMessage(i: Int): Message = sourceStationTable.getMessage(i)

    override fun getMessageCount(): Int = sourceStationTable.messageCount

    override fun isPartial(): Boolean = sourceStationTable.isPartial

    override fun size(): Int = filteredEntries.size
}
