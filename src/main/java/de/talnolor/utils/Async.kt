/*
 * Wraps a background lambda in an AsyncTask that starts at once, and passes its result as the
 * receiver of a main-thread callback.
 */
package de.talnolor.utils

import android.os.AsyncTask

fun <T> async(background: () -> T) : AsyncTask<Unit, Unit, T> {
    // The empty callback discards the result.
    return async(background) { }
}

fun <T> async(background: () -> T, ui: T.() -> Unit) : AsyncTask<Unit, Unit, T> {
    return object : AsyncTask<Unit, Unit, T>() {
        override fun doInBackground(vararg params: Unit): T = background()

        override fun onPostExecute(result: T) {
            ui(result)
        }
    }.execute()
}
