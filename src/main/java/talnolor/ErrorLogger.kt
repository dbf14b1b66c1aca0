/*
 * Logs errors that the library catches and carries on after (RssRepository's failed downloads and stores).
 */
package talnolor

import android.util.Log

object ErrorLogger {
    @JvmStatic
    fun log(error: Throwable) {
        Log.w("Talnolor", error.message ?: error.javaClass.name, error)
    }
}
