package de.talnolor.utils.logger

import android.app.Activity
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * The library's request log (debug pages): what the HTTP layer's request observer writes each request and response
 * to and the log screens read back. The start sets the one instance (TalnolorApplication: a RequestFileLogger).
 */
abstract class RequestLogger {

    abstract fun isEnabled(): Boolean

    abstract suspend fun logRequest(time: Long, requestId: String, url: String, requestBody: String?, httpMethod: String, headers: Map<String, List<String>>?)

    abstract suspend fun logResponse(requestId: String, body: ByteArray, headers: Map<String, List<String>>?)

    /** The ids of the logged requests. */
    abstract fun getRequestsList(): LiveData<Array<String>?>

    abstract fun getRequest(requestId: String): RequestLogEntry

    abstract fun open(activity: Activity, entry: RequestLogEntry)

    abstract fun refreshLogsList()

    abstract fun share(scope: CoroutineScope, activity: Activity, headerText: String, entries: Array<RequestLogEntry>, separateFiles: Boolean)

    companion object {
        private var instance: RequestLogger? = null

        @JvmStatic
        fun init(logger: RequestLogger) {
            instance = logger
        }

        @JvmStatic
        fun getInstance(): RequestLogger = checkNotNull(instance) { "RequestLogger.init was not called" }
    }
}
