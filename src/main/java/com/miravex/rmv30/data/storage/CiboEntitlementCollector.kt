/*
 * Decodes the stored CIBO entitlement JSON from each preferences snapshot with the storage's
 * adapter and passes the result downstream.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.Preferences

import com.miravex.rmv30.data.models.cibo.CiboEntitlementResponse

import kotlinx.coroutines.flow.FlowCollector

class CiboEntitlementCollector<T>(
    private val collector: FlowCollector<CiboEntitlementResponse?>,
    private val storage: PreferencesStorage
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[PreferencesStorage.PreferenceKeys.KEY_CIBO_ENTITLEMENT]?.let {
                storage.ciboEntitlementResponseAdapter.fromJson(it)
            }
        )
    }
}
