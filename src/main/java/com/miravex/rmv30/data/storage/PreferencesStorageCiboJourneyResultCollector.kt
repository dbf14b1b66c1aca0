/*
 * Reads the journey result JSON string from each preferences snapshot, decodes it with the
 * storage's adapter and forwards the result downstream.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageCiboJourneyResultCollector(
    private val collector: FlowCollector<CiboJourneyResult?>,
    private val storage: PreferencesStorage
) : FlowCollector<Preferences> {
    /**
     * An absent key emits null without calling the adapter; otherwise the adapter's return value
     * is emitted, once per upstream snapshot.
     */
    override suspend fun emit(
        value: Preferences
    ) = collector.emit(value[PreferencesStorage.KEY_CIBO_JOURNEY_RESULT]?.let { storage.ciboJourneyResultAdapter.fromJson(it) })
}
