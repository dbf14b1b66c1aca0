/*
 * Serializes user information to JSON with the storage's adapter and stores it under one
 * preferences key, or removes the key when given null.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

import com.miravex.rmv30.data.models.auth.UserInfoResponse

/**
 * Stores the logged in user information as JSON, or removes it.
 * @param preferences  The MutablePreferences object
 * @param userInfo The retrieved user information, or null to remove the stored value
 */
internal fun editUserInfo(
    preferences: MutablePreferences,
    userInfo: UserInfoResponse?,
    storage: PreferencesStorage
) {

    if (userInfo != null) {
        // The response is turned into a string first, because the preference key holds text.
        val userInfoJson = storage.userInfoAdapter.toJson(userInfo)
        preferences[PreferencesStorage.PreferenceKeys.KEY_USER_INFO] = userInfoJson
    } else {
        // Null removes the stored JSON completely rather than writing a blank value.
        preferences.remove(PreferencesStorage.PreferenceKeys.KEY_USER_INFO)
    }
}
