/*
 * Why the station lookup could not be switched.
 */
package com.zalririx.sdk.api.domains

enum class StationLookupManagementError {
    /**
     * The lookup belongs to a running journey and cannot be switched off.
     */
    TRACKER_ACTIVE,
}
