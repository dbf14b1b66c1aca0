/*
 * Writes a value under a key, or removes the key when the value is null.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun <T: Any> MutablePreferences.setBlockingValue(value: T?, key: Preferences.Key<T>) {
    value?.let {
        set(key, it)
    } ?: remove(key)
}
