/*
 * Stores a string id under one preferences key; the parameter is non-null, so this call only sets
 * the value and never clears it.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the Motics SCE-ID.
 * @param preferences  The MutablePreferences object
 * @param sceId        The SCE-ID to store.
 */
internal fun editMoticsSceId(
    preferences: MutablePreferences,
    sceId: String
) {
    preferences[PreferencesStorage.PreferenceKeys.KEY_MOTICS_SCE_ID_KEY] = sceId
}
