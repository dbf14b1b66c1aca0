/*
 * Decodes the journey JSON from each preference snapshot with the storage's adapter and passes the
 * result on.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import com.miravex.rmv30.data.models.cibo.CiboJourney
import kotlinx.coroutines.flow.FlowCollector

class CiboJourneyCollector(
    private val collector: FlowCollector<CiboJourney?>,
    private val storage: PreferencesStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val json = value[PreferencesStorage.KEY_CIBO_JOURNEY]
        // A missing key yields null without calling the adapter.
        collector.emit(json?.let { storage.ciboJourneyAdapter.fromJson(it) })
    }
}
