package de.talnolor.positioning

import android.content.Context

/**
 * The dialogs of the positioning, under the name Kotlin callers reach them by (`LocationDialogs.showLocationServiceErrorDialog(activity)`).
 */
object LocationDialogs {

    /** Tells that the location service is off and offers to open its settings. */
    @JvmStatic
    fun showLocationServiceErrorDialog(context: Context) = context.showLocationServiceErrorDialog()
}
