/*
 * Records a corrected journey id in a capped string set kept under one preferences key, rewriting
 * the whole set on every call.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Insert a new entry in the set of corrected journey IDs for which the toast notification indicating that the journey details have changed
 * has already been displayed to the user.
 *
 * On insert, the oldest entry is removed in FIFO mode if the set already holds 100 or more entries.
 *
 * @param preferences  The MutablePreferences object
 * @param correctedJourneyId The corrected journey id for which to add the entry
 */
internal fun editCiboJourneyCorrectedToastNotificationShown(
    preferences: MutablePreferences,
    correctedJourneyId: String
) {

    // A missing key counts as an empty set, so the first call stores a one-element set.
    val oldSet = preferences[PreferencesStorage.PreferenceKeys.KEY_CIBO_JOURNEY_CORRECTED_TOAST_NOTIFICATION_SHOWN_KEY] ?: setOf()

    // At 100 entries, drop(1) removes the first element in iteration order, and adding the new id
    // brings the count back to 100, e.g. 100 -> 99 -> 100.
    val newSet = if(oldSet.size >= 100){
        oldSet
            .drop(1)
            .plus(correctedJourneyId)
            .toSet()
    } else {
        // Below the cap, adding an id that is already present leaves the set unchanged.
        oldSet
            .plus(correctedJourneyId)
            .toSet()
    }

    preferences[PreferencesStorage.PreferenceKeys.KEY_CIBO_JOURNEY_CORRECTED_TOAST_NOTIFICATION_SHOWN_KEY] = newSet

}
