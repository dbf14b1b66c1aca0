/*
 * Decodes the CiBo journey detail JSON from one preferences snapshot with the adapter held by
 * storage and emits it. CiboJourneyDetailFlow drives it once per snapshot.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses the stored CiBo journey detail JSON of each preferences snapshot and emits it,
 * or null when nothing is stored.
 *
 * @param downstream the collector that receives the journey detail.
 * @param storage the preferences storage that holds the JSON adapter for the journey detail.
 */
internal class CiboJourneyDetailCollector(
    private val downstream: FlowCollector<CiboBunchDTO?>,
    private val storage: PreferencesStorage,
) : FlowCollector<Preferences> {
    /**
     * A missing key and a null adapter result both reach downstream as null rather than being
     * skipped, and decoding exceptions leave emit.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            value[PreferencesStorage.KEY_CIBO_JOURNEY_DETAIL]?.let {
                storage.ciboJourneyDetailAdapter.fromJson(it)
            },
        )
    }
}
