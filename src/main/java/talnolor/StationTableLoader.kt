/*
 * Exposes a station table search as a cold Flow: every collection first emits a loading resource
 * with no data. It then runs the search through HciStationTableRepository and emits the result as
 * converted by TalnolorUiUtils.formatResult.
 */
package talnolor

import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.data.request.stationtable.HciStationTableRepository
import de.talnolor.data.StationTable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun loadStationTable(requestContext: ContextHolder, params: TalnolorStationTableRequestParams): Flow<Resource2<StationTable>> {
    return flow {
        // Nothing runs until collection, and each new collector triggers a fresh search.
        emit(Resource2.loading(null))
        emit(
            TalnolorUiUtils.formatResult(
                requestContext.context,
                HciStationTableRepository(requestContext.context).search(params)
            )
        )
    }
}
