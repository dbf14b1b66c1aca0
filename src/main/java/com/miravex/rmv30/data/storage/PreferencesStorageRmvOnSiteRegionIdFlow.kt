/*
 * Exposes the on-site region id as a nullable String flow by collecting the upstream preferences
 * through PreferencesStorageRmvOnSiteRegionIdCollector.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesStorageRmvOnSiteRegionIdFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    /**
     * Each upstream snapshot produces exactly one emission downstream.
     */
    override suspend fun collect(
        collector: FlowCollector<String?>
    ) = upstream.collect(PreferencesStorageRmvOnSiteRegionIdCollector(collector))
}
