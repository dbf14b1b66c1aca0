/*
 * Emits a loading resource, then runs a HIM search request for the given parameters and emits the
 * parsed result or its failure as a second resource.
 */
package talnolor

import de.talnolor.data.request.him.TalnolorHimRequestParams
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

suspend fun FlowCollector<Resource2<*>>.emitHimRequest(
    config: AnnouncementSource,
    params: TalnolorHimRequestParams
) {
    emit(Resource2.loading(Resource2.State.LOADING))
    val profileConfig = HciRequestFactory.createProfileConfig(config.context)
    val request = profileConfig.buildHimSearchRequest(params)
    // Only execution and parsing are caught; errors while building the profile or the request
    // propagate after loading was emitted.
    val result = runCatching {
        val sessionState = profileConfig.himSessionState
        val response = HciRequestExecutor(config.context).execute(request)
        sessionState.parse(response)
    }
    // Cancellation is propagated instead of being turned into an error resource
    val error = result.exceptionOrNull()
    if (error is CancellationException) {
        throw error
    }
    emit(ResourceMapper.fromResult(config.context, result))
}
