/*
 * Sets a region id under one preferences key or removes that key, so that callers can write null
 * to clear the stored region.
 */
package com.miravex.rmv30.data.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets or removes the RMV on-site region id.
 * @param preferences  The MutablePreferences object
 * @param regionId     The obtained region id or null to remove it
 */
internal fun editRmvOnSiteRegionId(
    preferences: MutablePreferences,
    regionId: String?
) {
    if(regionId != null) {
        preferences[PreferencesStorage.PreferenceKeys.KEY_RMV_ON_SITE_REGION_ID] = regionId
    } else {
        // Removing the key, rather than storing a value, means later reads of it find no entry.
        preferences.remove(PreferencesStorage.PreferenceKeys.KEY_RMV_ON_SITE_REGION_ID)
    }
}
