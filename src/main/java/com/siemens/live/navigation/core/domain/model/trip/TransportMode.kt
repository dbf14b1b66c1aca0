/*
 * Lists public transport vehicle kinds, with UNKNOWN as the catch-all last value.
 */
package com.siemens.live.navigation.core.domain.model.trip

enum class TransportMode {
    LONG_DISTANCE_TRAIN,
    REGIONAL_TRAIN,
    SUBURBAN_TRAIN,
    TRAM,
    SUBWAY,
    BUS,
    FERRY,
    UNKNOWN
}
