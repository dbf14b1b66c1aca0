/*
 * Forwards the stored region id from each preferences snapshot.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageRmvOnSiteRegionIdCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    /**
     * No default is applied: an absent key passes null downstream, unlike the id and flag
     * collectors.
     */
    override suspend fun emit(
        value: Preferences
    ) = collector.emit(value[PreferencesStorage.KEY_RMV_ON_SITE_REGION_ID])
}
