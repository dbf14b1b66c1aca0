/*
 * Presents the stored AppAuth authorization state as a flow, and each collect subscribes upstream
 * and deserializes every snapshot through its own collector.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.openid.appauth.AuthState

class AuthStateFlow(
    private val upstream: Flow<Preferences>,
) : Flow<AuthState?> {
    override suspend fun collect(collector: FlowCollector<AuthState?>) {
        upstream.collect(AuthStateCollector(collector))
    }
}
