/*
 * Stores a journey detail as a JSON string under one preferences key, using the adapter held by
 * the passed storage, or removes that key when given null.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

import com.miravex.rmv30.data.models.cibo.CiboBunchDTO

/**
 * Set or clear the Cibo Journey Detail object.
 * @param preferences  The MutablePreferences object
 * @param ciboJourneyDetail The CiboBunch object to set, or null to clear the current value.
 */
internal fun editCiboJourneyDetail(
    preferences: MutablePreferences,
    ciboJourneyDetail: CiboBunchDTO?,
    storage: PreferencesStorage
) {

    val key = PreferencesStorage.PreferenceKeys.KEY_CIBO_JOURNEY_DETAIL

    if (ciboJourneyDetail != null) {
        // Only the serialized JSON text is kept, not the object itself.
        preferences[key] = storage.ciboJourneyDetailAdapter.toJson(ciboJourneyDetail)
    } else {
        // Null removes the key instead of writing a value, so the key is absent afterwards.
        preferences.remove(key)
    }

}
