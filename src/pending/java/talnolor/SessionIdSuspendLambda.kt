/*
 * Adds a correlation ID header to the pipeline's request, using the plugin's ID when set and
 * otherwise a fresh random UUID.
 */
package talnolor

import io.ktor.client.request.UtilsKt

import java.util.UUID

suspend fun sessionIdSuspendLambda(pipelineScope: PipelineScope, sessionIdPlugin: CorrelationIdPlugin) {
    val requestBuilder = pipelineScope.context as RequestBuilder
    val headerName = HeaderNames.correlationIdHeader
    val id = sessionIdPlugin.correlationId ?: UUID.randomUUID().toString()
    UtilsKt.c(requestBuilder, headerName, id)
}
