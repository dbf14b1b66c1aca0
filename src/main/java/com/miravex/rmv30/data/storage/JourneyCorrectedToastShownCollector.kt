/*
 * Copies the string set stored under the journey corrected toast key into a list for the
 * downstream collector, once for each snapshot.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored set of shown journey corrected toasts as a list,
 * or an empty list when nothing is stored.
 *
 * @param downstream the collector that receives the list.
 */
internal class JourneyCorrectedToastShownCollector(
    private val downstream: FlowCollector<List<String>>,
) : FlowCollector<Preferences> {
    /**
     * Entries come from a set, so they are distinct. A stored set of three entries gives a
     * three-element list, and an absent key gives an empty list.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            value[PreferencesStorage.KEY_CIBO_JOURNEY_CORRECTED_TOAST_NOTIFICATION_SHOWN_KEY]?.toList()
                .orEmpty()
        )
    }
}
