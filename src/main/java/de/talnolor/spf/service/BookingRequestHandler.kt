/*
 * Holds mock HTTP responders for booking calls as extension functions on Ktor's
 * MockRequestHandleScope. Each one returns null by default, so an implementation overrides only
 * the calls it answers.
 */
package de.talnolor.spf.service

import io.ktor.client.engine.mock.MockRequestHandleScope
import io.ktor.client.request.HttpResponseData

interface BookingRequestHandler {

    fun MockRequestHandleScope.respondGetOrder(): HttpResponseData? = null
    fun MockRequestHandleScope.respondGetOperation(operationId: String): HttpResponseData? = null
    fun MockRequestHandleScope.respondExecuteOperation(operation: String): HttpResponseData? = null
    fun MockRequestHandleScope.respondGetUsage(): HttpResponseData? = null
    fun MockRequestHandleScope.respondGetOperations(): HttpResponseData? = null
    /**
     * Unlike the operation arguments above, the entitlement id may be null.
     */
    fun MockRequestHandleScope.respondGetEntitlementList(entitlementId: String?): HttpResponseData? = null
}
