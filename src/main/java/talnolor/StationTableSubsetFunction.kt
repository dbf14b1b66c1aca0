/*
 * Filters a station table's entries down to the selected product classes and wraps them with flags
 * about the result. It returns null when there is no table. The mask comes from the filter
 * argument, else the facade's selected products, else 0, which keeps every entry. hasTimes is true
 * only if a kept entry has a non-negative time for the requested direction, so an empty list gives
 * false.
 */
package talnolor

import de.talnolor.data.StationTable
import de.talnolor.data.StationTableEntry
import de.talnolor.utils.entries

class StationTableSubsetFunction(
    private val facade: StationTableFacade
) : (Int?, StationTable?) -> StationTableResult? {

    override fun invoke(filter: Int?, table: StationTable?): StationTableResult? {
        if (table == null) {
            return null
        }
        // Product class bit mask; 0 keeps all entries
        val productMask = filter ?: facade.selectedProducts.value ?: 0
        val entries = ArrayList<StationTableEntry>()
        if (productMask == 0) {
            entries.addAll(table.entries().asList())
        } else {
            for (entry in table.entries()) {
                // Keeps an entry when any bit is shared: class 4 with mask 6 passes, and class 1
                // with mask 6 fails.
                if ((entry.journey.product.productClass and productMask) != 0) {
                    entries.add(entry)
                }
            }
        }
        val hasMore = facade.hasEntriesOffDay(entries)
        val hasTimes = if (facade.requestParams.isDeparture) {
            entries.any { it.stop.departureTime >= 0 }
        } else {
            entries.any { it.stop.arrivalTime >= 0 }
        }
        return StationTableResult(table, entries, hasMore, hasTimes)
    }
}
