/*
 * Forwards the logged-in-once flag from each preferences snapshot.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageLoggedInOnceCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    /**
     * An unset key emits false, so the flow never emits null.
     */
    override suspend fun emit(
        value: Preferences
    ) = collector.emit(value[PreferencesStorage.KEY_LOGGED_IN_ONCE] ?: false)
}
