/*
 * Adapter between the Ktor mock engine and an SpfMockRequestHandler: each request and its handle
 * scope go straight to the handler, and its result is returned unchanged.
 */
package de.talnolor.spf

import de.talnolor.spf.service.SpfMockRequestHandler
import io.ktor.client.engine.mock.MockRequestHandleScope
import io.ktor.client.request.HttpRequestData

internal class MockRequestCreator(
    val handler: SpfMockRequestHandler
) {

    suspend fun create(scope: MockRequestHandleScope, request: HttpRequestData): Any? {
        return handler.handleRequest(scope, request)
    }
}
