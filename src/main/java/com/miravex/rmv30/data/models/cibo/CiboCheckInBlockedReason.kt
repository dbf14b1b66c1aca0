/*
 * Enumerates the reasons check-in can be blocked, ending with a general UNKNOWN value.
 */
package com.miravex.rmv30.data.models.cibo

enum class CiboCheckInBlockedReason {
    NO_INTERNET_CONNECTION,
    AIRPLANE_MODE_ENABLED,
    LOCATION_SERVICE_NOT_AVAILABLE,
    ACTIVE_ON_OTHER_DEVICE,
    SERVER_FAILURE,
    UNKNOWN
}
