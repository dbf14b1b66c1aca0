/*
 * Stores an integer account id under a fixed preferences key, replacing any previous id; this
 * function cannot clear it.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the last logged in Account id.
 * @param preferences  The MutablePreferences object
 * @param accountId The account id to store
 */
internal fun editLastAccountId(
    preferences: MutablePreferences,
    accountId: Int
) {
    preferences[PreferencesStorage.PreferenceKeys.KEY_LAST_ACCOUNT_ID] = accountId
}
