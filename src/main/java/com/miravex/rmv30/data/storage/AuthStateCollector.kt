/*
 * Rebuilds a new AuthState from the stored JSON on every snapshot, emitting null when no state is
 * stored.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import net.openid.appauth.AuthState

class AuthStateCollector(
    private val collector: FlowCollector<AuthState?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesStorage.KEY_AUTH_STATE]?.let(AuthState::jsonDeserialize))
    }
}
