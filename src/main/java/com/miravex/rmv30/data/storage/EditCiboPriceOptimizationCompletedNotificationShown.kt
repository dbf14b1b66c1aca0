/*
 * Records a concatenated ticket id in a string set kept under one preferences key, capped at 50
 * entries, and writes the whole set back each time.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Insert a new entry in the set of concatenated ticket IDs for which the notification indicating that the price optimization has completed
 * has already been displayed to the user.
 *
 * On insert, the oldest entry is removed in FIFO mode if the set already holds 50 or more entries.
 *
 * @param preferences  The MutablePreferences object
 * @param concatenatedTicketId The concatenated ticket id for which to add the entry
 */
internal fun editCiboPriceOptimizationCompletedNotificationShown(
    preferences: MutablePreferences,
    concatenatedTicketId: String
) {

    // A missing key is read as an empty set, so the first call stores just the new id.
    val oldSet = preferences[PreferencesStorage.PreferenceKeys.KEY_CIBO_PRICE_OPTIMIZATION_COMPLETED_NOTIFICATION_SHOWN_KEY] ?: setOf()

    // At 50 or more entries, drop(1) removes the first element in iteration order before the new
    // id is added, e.g. 50 -> 49 -> 50.
    val newSet = if(oldSet.size >= 50){
        oldSet
            .drop(1)
            .plus(concatenatedTicketId)
            .toSet()
    } else {
        // Below the cap the id is simply added, and adding a duplicate leaves the set as it was.
        oldSet
            .plus(concatenatedTicketId)
            .toSet()
    }

    preferences[PreferencesStorage.PreferenceKeys.KEY_CIBO_PRICE_OPTIMIZATION_COMPLETED_NOTIFICATION_SHOWN_KEY] = newSet

}
