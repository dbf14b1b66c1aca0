/*
 * Saves the account as JSON from the storage's account adapter, or removes the stored account when
 * given null.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

import com.miravex.rmv30.data.models.core.AccountResponse

internal suspend fun MutablePreferences.setAccount(account: AccountResponse?, storage: PreferencesStorage) {
    account?.let {
        set(PreferencesStorage.PreferenceKeys.KEY_ACCOUNT, storage.accountAdapter.toJson(it))
    } ?: remove(PreferencesStorage.PreferenceKeys.KEY_ACCOUNT)
}
