/*
 * Builds a preferences edit action that stores the given tracker id.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Nothing is written until an edit call runs the returned lambda.
 */
internal fun storeTrackerIdAction(trackerId: String): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[PreferencesStorage.PreferenceKeys.KEY_CIBO_TRACKER_ID] = trackerId
}
