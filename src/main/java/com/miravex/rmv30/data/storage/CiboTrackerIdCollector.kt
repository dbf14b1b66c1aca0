/*
 * Forwards one tracker ID downstream for each upstream snapshot and skips no repeats, so an
 * unchanged ID is emitted again.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CiboTrackerIdCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesStorage.KEY_CIBO_TRACKER_ID])
    }
}
