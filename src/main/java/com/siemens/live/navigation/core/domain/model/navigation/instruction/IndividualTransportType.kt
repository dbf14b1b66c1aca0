/*
 * Names the modes an individual transport instruction can use, with UNKNOWN as the fallback.
 */
package com.siemens.live.navigation.core.domain.model.navigation.instruction

enum class IndividualTransportType {
    WALK, BIKE, CAR, TAXI, UNKNOWN
}
