/*
 * Hands out the shared preferences the SDK keeps its state in.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences

interface SharedPreferencesProvider {
    fun sharedPreferences(): SharedPreferences
}
