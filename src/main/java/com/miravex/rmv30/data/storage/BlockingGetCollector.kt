/*
 * Forwards each preferences snapshot downstream as just the value under one key.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class BlockingGetCollector<T>(
    private val collector: FlowCollector<T?>,
    private val key: Preferences.Key<T>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Missing keys emit null instead of skipping the snapshot.
        collector.emit(value[key])
    }
}
