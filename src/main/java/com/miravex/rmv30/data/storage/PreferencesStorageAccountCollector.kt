/*
 * Reads the account JSON string from each preferences snapshot, decodes it with the storage's
 * account adapter and forwards the result downstream.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.core.AccountResponse
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageAccountCollector(
    private val collector: FlowCollector<AccountResponse?>,
    private val storage: PreferencesStorage,
) : FlowCollector<Preferences> {
    /**
     * An absent key emits null and skips the adapter; otherwise the adapter's result is emitted as
     * is.
     */
    override suspend fun emit(
        value: Preferences
    ) = collector.emit(value[PreferencesStorage.KEY_ACCOUNT]?.let { storage.accountAdapter.fromJson(it) })
}
