/*
 * Turns preferences snapshots into lists of the entries whose journey corrected toast was shown.
 * Upstream is collected through a new JourneyCorrectedToastShownCollector each time.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the entries for which the journey corrected toast was shown.
 *
 * @param upstream the flow of datastore preferences snapshots.
 */
internal class JourneyCorrectedToastShownFlow(
    private val upstream: Flow<Preferences>,
) : Flow<List<String>> {
    /**
     * Emits one list for every upstream snapshot and suspends until upstream completes.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(
            collector = JourneyCorrectedToastShownCollector(
                downstream = collector,
            ),
        )
    }
}
