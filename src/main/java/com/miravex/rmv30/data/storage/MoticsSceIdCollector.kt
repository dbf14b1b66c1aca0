/*
 * Forwards the raw string stored under the Motics SCE id key in each snapshot, with no decoding or
 * conversion.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored Motics SCE id of each preferences snapshot, or null when none is stored.
 *
 * @param downstream the collector that receives the id.
 */
internal class MoticsSceIdCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    /**
     * A missing key emits null, and equal values from consecutive snapshots are each forwarded.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            value[PreferencesStorage.KEY_MOTICS_SCE_ID_KEY]
        )
    }
}
