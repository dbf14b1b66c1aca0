/*
 * Logs errors that the library catches and carries on after (RssRepository's failed downloads and stores), and
 * carries the login dialog's requests and results between the screens that need a login.
 */
package talnolor

import android.util.Log
import androidx.lifecycle.MutableLiveData
import de.talnolor.utils.livedata.Event

object ErrorLogger {
    @JvmStatic
    fun log(error: Throwable) {
        Log.w("Talnolor", error.message ?: error.javaClass.name, error)
    }

    /** Logs the stack of the current call, where a caller notes a step it carries on after without an error of its own. */
    @JvmStatic
    fun logError() = log(Throwable("logged here"))

    /** As [logError], where a background update finished. */
    @JvmStatic
    fun report() = logError()

    /** A screen that needs the user's login asks for the login dialog here. */
    val loginRequests = MutableLiveData<Event<Unit>>()

    /**
     * Ends a job's logging (the push reset's): the logger keeps no buffer of its own, its lines are in the system log,
     * so only the standard streams, where they go off a device, are flushed.
     */
    @JvmStatic
    fun flush() {
        System.out.flush()
        System.err.flush()
    }

    /** The login dialog's outcomes ("SUCCEEDED" once the user logged in). */
    val loginResults = MutableLiveData<Event<String>>()

    /** The push store's changes: the id of each abo stored or given new messages (the drawer's push badge follows). */
    val instance = MutableLiveData<Event<String>>()
}
