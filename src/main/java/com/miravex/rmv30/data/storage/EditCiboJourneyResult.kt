/*
 * Writes a journey result into the mutable preferences as JSON through the storage's adapter, or
 * deletes its key when given null.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

import com.miravex.rmv30.data.models.cibo.CiboJourneyResult

/**
 * Set or clear the Cibo Journey Result.
 * @param preferences  The MutablePreferences object
 * @param ciboJourneyResult The CiboJourneyResult object to set, or null to clear the current value.
 */
internal fun editCiboJourneyResult(
    preferences: MutablePreferences,
    ciboJourneyResult: CiboJourneyResult?,
    storage: PreferencesStorage
) {

    val key = PreferencesStorage.PreferenceKeys.KEY_CIBO_JOURNEY_RESULT

    if (ciboJourneyResult != null) {
        // The adapter turns the object into a string, because the key holds text rather than the
        // object.
        preferences[key] = storage.ciboJourneyResultAdapter.toJson(ciboJourneyResult)
    } else {
        // Removal leaves no entry at all, so a later read of this key finds nothing stored.
        preferences.remove(key)
    }

}
