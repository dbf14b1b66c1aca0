package talnolor

import java.io.IOException

/**
 * [RuntimeException] holding on to the [IOException]s of repeated connection attempts.
 * It keeps track of just the first and the last exception.
 */
class RouteConnectException(val firstConnectException: IOException) :
    RuntimeException(firstConnectException) {
    var lastConnectException: IOException = firstConnectException
        private set

    fun addConnectException(e: IOException) {
        // Later failures are kept as suppressed on the first one, so none is lost.
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }
}
