/*
 * Decodes the user-info JSON in each snapshot with the storage's adapter and emits it.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.auth.UserInfoResponse
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(
    private val collector: FlowCollector<UserInfoResponse?>,
    private val storage: PreferencesStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val json = value[PreferencesStorage.KEY_USER_INFO]
        // If no JSON is stored, null is emitted and the adapter is skipped.
        collector.emit(json?.let { storage.userInfoAdapter.fromJson(it) })
    }
}
