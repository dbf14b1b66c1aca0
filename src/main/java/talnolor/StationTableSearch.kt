/*
 * Runs one station table search and pushes the outcome into the fragment. A failure becomes a
 * formatted error passed to `showState(false, …)`. A success loads the table into the adapter and
 * refreshes the filter count. `requireContext()` throws unless the fragment is attached when `run`
 * executes.
 */
package talnolor

import de.talnolor.data.StationTable
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.toRequestError

class StationTableSearch(private val fragment: LocationDeparturesFragment, private val params: TalnolorStationTableRequestParams) {
    suspend fun run() {
        val result = StationTableRepositoryProvider.of(fragment.requireContext()).search(params)
        result.exceptionOrNull()?.let {
            val errorMessage = ErrorMessageFormatter.formatErrorForOutput(fragment.requireContext(), it.toRequestError())
            fragment.showState(false, errorMessage)
        }
        // Exactly one of these two blocks runs, because a `Result` is either a failure or a
        // success.
        result.takeIf(Result<*>::isSuccess)?.let {
            val stationTable = result.getOrNull() as StationTable
            fragment.adapter.setStationTable(stationTable, fragment.requireContext())
            fragment.updateFilterCount(fragment.adapter.filterCount)
        }
    }
}
