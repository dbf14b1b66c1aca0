/*
 * Turns a flow of preferences snapshots into a flow of the CiBo journey detail. Each collection
 * goes through a new CiboJourneyDetailCollector, so every snapshot is decoded and passed to the
 * caller.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the stored CiBo journey detail, read from each preferences snapshot.
 *
 * @param upstream the flow of datastore preferences snapshots.
 * @param storage the preferences storage that holds the JSON adapter for the journey detail.
 */
internal class CiboJourneyDetailFlow(
    private val upstream: Flow<Preferences>,
    private val storage: PreferencesStorage,
) : Flow<CiboBunchDTO?> {
    /**
     * Suspends until upstream completes, and every call starts its own upstream collection, so two
     * collectors decode the same snapshots independently.
     */
    override suspend fun collect(collector: FlowCollector<CiboBunchDTO?>) {
        upstream.collect(
            collector = CiboJourneyDetailCollector(
                downstream = collector,
                storage = storage,
            ),
        )
    }
}
