/*
 * Stores the CIBO entitlement as JSON, encoded by the same adapter that CiboEntitlementCollector
 * decodes with, while null removes the entry.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

import com.miravex.rmv30.data.models.cibo.CiboEntitlementResponse

internal suspend fun MutablePreferences.setCiboEntitlement(response: CiboEntitlementResponse?, storage: PreferencesStorage) {
    response?.let {
        set(PreferencesStorage.PreferenceKeys.KEY_CIBO_ENTITLEMENT, storage.ciboEntitlementResponseAdapter.toJson(it))
    } ?: remove(PreferencesStorage.PreferenceKeys.KEY_CIBO_ENTITLEMENT)
}
