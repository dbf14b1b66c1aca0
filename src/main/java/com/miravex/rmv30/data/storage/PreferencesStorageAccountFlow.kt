/*
 * Turns each Preferences snapshot from the upstream flow into the stored account, or null, by
 * handing the downstream collector to PreferencesStorageAccountCollector.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.core.AccountResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageAccountFlow(
    private val upstream: Flow<Preferences>,
    private val storage: PreferencesStorage,
) : Flow<AccountResponse?> {
    /**
     * Each collect starts a new upstream collection with its own wrapper collector.
     */
    override suspend fun collect(
        collector: FlowCollector<AccountResponse?>
    ) = upstream.collect(PreferencesStorageAccountCollector(collector, storage))
}
