/*
 * Exposes the last account id as a flow by collecting the upstream preferences through
 * PreferencesStorageLastAccountIdCollector.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageLastAccountIdFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Int> {
    /**
     * Collection runs in the caller's coroutine, once per collect call.
     */
    override suspend fun collect(
        collector: FlowCollector<Int>
    ) = upstream.collect(PreferencesStorageLastAccountIdCollector(collector))
}
