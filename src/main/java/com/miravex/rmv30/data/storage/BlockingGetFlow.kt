/*
 * Wraps a preferences flow so that collecting it runs the source through BlockingGetCollector, and
 * every collect call collects the source anew.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the value stored under the given key
class BlockingGetFlow<T>(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<T>
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        source.collect(BlockingGetCollector(collector, key))
    }
}
