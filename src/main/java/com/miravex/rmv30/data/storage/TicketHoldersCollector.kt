/*
 * Decodes the ticket holder JSON string of one preferences snapshot with the adapter held by
 * storage and forwards the list downstream. TicketHoldersFlow calls it once per snapshot.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.TicketHolder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses the stored ticket holders JSON of each preferences snapshot and emits the list,
 * or an empty list when nothing is stored.
 *
 * @param downstream the collector that receives the ticket holders.
 * @param storage the preferences storage that holds the JSON adapter for ticket holders.
 */
internal class TicketHoldersCollector(
    private val downstream: FlowCollector<List<TicketHolder>>,
    private val storage: PreferencesStorage,
) : FlowCollector<Preferences> {
    /**
     * orEmpty covers both a missing key and a null adapter result, so downstream always receives a
     * list. An exception thrown while decoding leaves emit and ends the collection.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            value[PreferencesStorage.KEY_TICKET_HOLDERS]?.let {
                storage.ticketHoldersAdapter.fromJson(it)
            }.orEmpty(),
        )
    }
}
