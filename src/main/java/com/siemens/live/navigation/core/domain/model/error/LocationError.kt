/*
 * Two location failure cases exposed as Error enum constants.
 */
package com.siemens.live.navigation.core.domain.model.error

enum class LocationError : Error {
    DISABLED_LOCATION,
    DISABLED_LOCATION_ACCURACY
}
