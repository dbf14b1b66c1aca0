/*
 * The SDK's private preferences file of the given context.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.SharedPreferences

class ContextPreferencesProvider(private val context: Context) : SharedPreferencesProvider {
    override fun sharedPreferences(): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        const val PREFERENCES_NAME = "com.zalririx.sdk"
    }
}
