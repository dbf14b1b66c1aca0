/*
 * Supplies cached user info as a flow: collecting it collects upstream and routes each snapshot to
 * a collector that decodes it with the storage's adapter.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.auth.UserInfoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserInfoFlow(
    private val upstream: Flow<Preferences>,
    private val storage: PreferencesStorage,
) : Flow<UserInfoResponse?> {
    override suspend fun collect(collector: FlowCollector<UserInfoResponse?>) {
        upstream.collect(UserInfoCollector(collector, storage))
    }
}
