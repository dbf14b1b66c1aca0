/*
 * Exposes the stored CIBO entitlement as a flow: every collect call collects the source and routes
 * its snapshots through CiboEntitlementCollector, which decodes them with the shared storage
 * adapter.
 */
package com.miravex.rmv30.data.storage

import com.miravex.rmv30.data.models.cibo.CiboEntitlementResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.datastore.preferences.core.Preferences

// Maps each preferences snapshot to the stored CIBO entitlement, parsed from JSON
class CiboEntitlementFlow(
    private val source: Flow<Preferences>,
    private val storage: PreferencesStorage
) : Flow<CiboEntitlementResponse?> {
    override suspend fun collect(collector: FlowCollector<CiboEntitlementResponse?>) {
        source.collect(CiboEntitlementCollector<Unit>(collector, storage))
    }
}
