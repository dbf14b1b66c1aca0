/*
 * Removes the stored CIBO journey entry from the preferences being edited.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.clearCiboJourney() {
    remove(PreferencesStorage.PreferenceKeys.KEY_CIBO_JOURNEY)
}
