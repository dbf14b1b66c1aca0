/*
 * Forwards HTTP request and response data to the RequestLogger singleton, which receives each
 * response by its request ID. onRequest writes a debug log line before checking whether the logger
 * is enabled, so debug output appears even when request logging is off. Both methods otherwise
 * return early while the logger is disabled.
 */
package de.talnolor.utils.logger

import android.util.Log
import de.talnolor.http.RequestData
import de.talnolor.http.RequestObserver
import de.talnolor.http.ResponseData
import de.talnolor.utils.AppUtils

/**
 * Default request observer which receives request and response data and sends it to the RequestLogger instance.
 */
object DefaultRequestObserver : RequestObserver {

    /**
     * Logs the request to the RequestLogger with the received data, if the logger is enabled.
     * In debug builds the request is also written to the log.
     *
     * @param requestData the request data
     */
    override fun onRequest(requestData: RequestData) {
        // The body is decoded as text only for this log line, and a null body prints as nothing
        // after the URL.
        if (AppUtils.isDebug()) {
            Log.e(
                "DefaultRequestObserver",
                "${requestData.method} ${requestData.url} ${requestData.body?.decodeToString().orEmpty()}"
            )
        }
        if (!RequestLogger.getInstance().isEnabled) {
            return
        }
        RequestLogger.getInstance().logRequest(
            requestData.timestamp,
            requestData.requestId,
            requestData.url,
            requestData.body?.decodeToString(),
            requestData.method,
            requestData.headers
        )
    }

    /**
     * Logs the response to the RequestLogger with the received data, if the logger is enabled.
     *
     * @param responseData the response data
     */
    override fun onResponse(responseData: ResponseData) {
        if (!RequestLogger.getInstance().isEnabled) {
            return
        }

        val requestId = responseData.requestId
        // logResponse takes a non-null ID, so a response without one is skipped with a warning
        // instead of being logged.
        if (requestId == null) {
            Log.w("DefaultRequestObserver", "Got response without ID, not logging it.")
            return
        }

        RequestLogger.getInstance().logResponse(
            requestId,
            responseData.body,
            responseData.headers
        )
    }

}
