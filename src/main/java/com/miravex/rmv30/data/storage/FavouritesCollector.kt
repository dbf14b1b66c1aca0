/*
 * Decodes the favourites JSON in each snapshot into a set for downstream.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FavouritesCollector(
    private val collector: FlowCollector<Set<String>>,
    private val storage: PreferencesStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val json = value[PreferencesStorage.KEY_FAVOURITES]
        // If the key is absent or decoding yields null, an empty set is emitted, so downstream
        // never receives null.
        val set = json?.let { storage.favouritesAdapter.fromJson(it) } ?: emptySet()
        collector.emit(set)
    }
}
