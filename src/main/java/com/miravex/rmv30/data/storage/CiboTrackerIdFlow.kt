/*
 * Maps each preference snapshot from upstream to the stored tracker ID, emitting null whenever the
 * key is absent.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CiboTrackerIdFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(CiboTrackerIdCollector(collector))
    }
}
