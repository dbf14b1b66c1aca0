package talnolor

import de.talnolor.data.request.connection.ConnectionRequestParamsDate
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class ConnectionDateUpdateContinuation(
    val kidsViewModel : KidsViewModel,
    val date: ConnectionRequestParamsDate,
) {
    /**
     * The current parameters are changed in place and published first. Old results are then
     * cleared before the search restarts. The cast requires the stored parameters to be
     * TalnolorConnectionRequestParams.
     */
    suspend fun invokeSuspend() {
        val requestParams = kidsViewModel.requestParams
        val modification = ConnectionDateModifier(date)
        modification.invoke(requestParams.current)
        requestParams.publish(requestParams.current)
        val request  = kidsViewModel.requestParams.get() as TalnolorConnectionRequestParams
        kidsViewModel.connectionSearch.clear()
        kidsViewModel.connectionSearch.start(request)
    }
}
