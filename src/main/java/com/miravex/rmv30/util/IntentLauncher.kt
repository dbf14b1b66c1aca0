/*
 * Starts an activity for an intent only once something is known to resolve it, and logs any
 * failure instead of passing it on.
 */
package com.miravex.rmv30.util

import android.content.Context
import android.content.Intent
import timber.log.Timber

object IntentLauncher {

    fun launch(
        context: Context,
        intent: Intent
    ) {
        try {
            // A failed require throws IllegalArgumentException, and the catch below logs it, so
            // callers never get an exception from launch.
            require(context.canHandleIntent(intent)) { "Given Intent can't be resolved by System." }

            context.startActivity(intent)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to launch $intent")
        }
    }

}
