/*
 * Exposes the stored journey as a flow: each collection subscribes to upstream afresh and hands
 * its snapshots to a collector that decodes them.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.cibo.CiboJourney
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CiboJourneyFlow(
    private val upstream: Flow<Preferences>,
    private val storage: PreferencesStorage,
) : Flow<CiboJourney?> {
    override suspend fun collect(collector: FlowCollector<CiboJourney?>) {
        upstream.collect(CiboJourneyCollector(collector, storage))
    }
}
