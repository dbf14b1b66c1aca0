package talnolor

import androidx.lifecycle.LiveData
import de.talnolor.data.StationTable

/**
 * Reads the loaded table (productFilterState) of a station table facade; none without a facade.
 */
object ValueExtractor : Function1<StationTableFacade?, LiveData<StationTable?>?> {
    override fun invoke(it: StationTableFacade?) = it?.productFilterState
}
