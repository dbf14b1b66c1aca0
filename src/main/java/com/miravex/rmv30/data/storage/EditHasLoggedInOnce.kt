/*
 * Writes a boolean flag into the given mutable preferences under a fixed key, overwriting any
 * earlier value.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the flag for user logged in once.
 * @param preferences  The MutablePreferences object
 * @param loggedInOnce The new value for the flag
 */
internal fun editHasLoggedInOnce(
    preferences: MutablePreferences,
    loggedInOnce: Boolean
) {
    preferences[PreferencesStorage.PreferenceKeys.KEY_LOGGED_IN_ONCE] = loggedInOnce
}
