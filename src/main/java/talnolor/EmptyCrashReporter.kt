/*
 * A no-op error reporter: init and report accept their arguments and discard them.
 */
package talnolor

import android.app.Application

/**
 * Error reporter that does nothing.
 */
object EmptyCrashReporter : ErrorReporter {

    fun init(application: Application) {
    }

    override fun report(throwable: Throwable, deviceData: Map<*, *>?, GPSLocation: Map<*, *>?) {

    }
}
