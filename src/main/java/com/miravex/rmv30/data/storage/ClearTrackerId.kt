/*
 * Removes the stored CIBO tracker ID from the preferences being edited.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.clearTrackerId() {
    remove(PreferencesStorage.PreferenceKeys.KEY_CIBO_TRACKER_ID)
}
