/*
 * Saves the AppAuth state as its JSON string form, or removes the stored entry when the state is
 * null.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

import net.openid.appauth.AuthState

internal suspend fun MutablePreferences.setAuthState(state: AuthState?) {
    state?.let {
        set(PreferencesStorage.PreferenceKeys.KEY_AUTH_STATE,  it.jsonSerializeString())
    } ?: remove(PreferencesStorage.PreferenceKeys.KEY_AUTH_STATE)
}
