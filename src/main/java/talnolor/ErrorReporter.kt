package talnolor

/**
 * Receives the errors the app reports. The app's reporter is EmptyCrashReporter (RMVApplication
 * sets it up in onCreate), which drops every report.
 */
interface ErrorReporter {
    fun report(throwable: Throwable, deviceData: Map<*, *>?, GPSLocation: Map<*, *>?)

    /** A report without device or location data. */
    fun report(throwable: Throwable) = report(throwable, null, null)

    companion object {
        /** Reports through the app's reporter; extras go with the report as its device data. */
        fun report(throwable: Throwable, extras: Map<*, *>? = null) =
            EmptyCrashReporter.report(throwable, extras, null)
    }
}
