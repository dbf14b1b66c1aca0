/*
 * Exposes the logged-in-once flag as a flow by collecting the upstream preferences through
 * PreferencesStorageLoggedInOnceCollector.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageLoggedInOnceFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    /**
     * Every upstream snapshot yields one emission, even when the flag is unchanged.
     */
    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) = upstream.collect(PreferencesStorageLoggedInOnceCollector(collector))
}
