/*
 * Forwards the last account id from each preferences snapshot.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageLastAccountIdCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    /**
     * A missing key emits 0, so downstream always gets a non-null Int.
     */
    override suspend fun emit(
        value: Preferences
    ) = collector.emit(value[PreferencesStorage.KEY_LAST_ACCOUNT_ID] ?: 0)
}
