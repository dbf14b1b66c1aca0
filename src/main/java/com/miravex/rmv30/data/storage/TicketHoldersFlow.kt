/*
 * Turns a flow of preferences snapshots into a flow of ticket holder lists. Each collection
 * subscribes to upstream through a new TicketHoldersCollector, which decodes every snapshot and
 * hands the result to the caller's collector.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.TicketHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the stored ticket holders, read from each preferences snapshot.
 *
 * @param upstream the flow of datastore preferences snapshots.
 * @param storage the preferences storage that holds the JSON adapter for ticket holders.
 */
internal class TicketHoldersFlow(
    private val upstream: Flow<Preferences>,
    private val storage: PreferencesStorage,
) : Flow<List<TicketHolder>> {
    /**
     * Suspends until upstream completes or fails, and every call starts its own upstream
     * collection, so each collector receives its own sequence of lists.
     */
    override suspend fun collect(collector: FlowCollector<List<TicketHolder>>) {
        upstream.collect(
            collector = TicketHoldersCollector(
                downstream = collector,
                storage = storage,
            ),
        )
    }
}
