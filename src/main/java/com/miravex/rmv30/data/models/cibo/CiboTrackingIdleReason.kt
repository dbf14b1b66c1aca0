/*
 * Closed set of idle reasons, each about location services or their accuracy.
 */
package com.miravex.rmv30.data.models.cibo

enum class CiboTrackingIdleReason {
    LOCATION_SERVICE_NOT_AVAILABLE,
    LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION,
    LOCATION_SERVICES_WRONG_ACCURACY
}
