package talnolor

import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.data.request.stationtable.HciStationTableRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun loadStationTable(requestContext: ContextHolder, params: TalnolorStationTableRequestParams): Flow<Resource> {
    return flow {
        // Loading is emitted first so collectors can show progress before the search returns; each
        // collection runs the search again.
        emit(Resource.loading(Resource.EMPTY))
        emit(
            TalnolorUiUtils.formatResult(
                requestContext.context,
                HciStationTableRepository(requestContext.context).search(params)
            )
        )
    }
}
