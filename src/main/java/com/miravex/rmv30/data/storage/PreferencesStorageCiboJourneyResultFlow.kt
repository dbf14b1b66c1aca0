/*
 * Exposes the stored CiboJourneyResult as a nullable flow, decoding each upstream Preferences
 * snapshot through PreferencesStorageCiboJourneyResultCollector with the storage's adapter.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageCiboJourneyResultFlow(
    private val upstream: Flow<Preferences>,
    private val storage: PreferencesStorage,
) : Flow<CiboJourneyResult?> {
    /**
     * The storage is passed through so the collector can reach its journey result adapter; each
     * collect starts a new upstream collection.
     */
    override suspend fun collect(
        collector: FlowCollector<CiboJourneyResult?>
    ) = upstream.collect(PreferencesStorageCiboJourneyResultCollector(collector, storage))
}
