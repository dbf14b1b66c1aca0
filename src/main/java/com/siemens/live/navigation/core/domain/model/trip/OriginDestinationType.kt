/*
 * Kinds of place an OriginDestination can be, with UNKNOWN as a further value.
 */
package com.siemens.live.navigation.core.domain.model.trip

enum class OriginDestinationType {
    STOP_STATION,
    ADDRESS,
    POINT_OF_INTEREST,
    COORDINATE,
    MODE_CHANGE_POINT,
    HAILING_POINT,
    UNKNOWN
}
