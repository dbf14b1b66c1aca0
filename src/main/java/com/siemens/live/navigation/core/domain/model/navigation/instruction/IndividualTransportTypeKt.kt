/*
 * Maps a trip leg type to the transport type shown in an individual transport instruction;
 * transfers count as walking, and any leg type not listed becomes UNKNOWN.
 */
package com.siemens.live.navigation.core.domain.model.navigation.instruction

import com.siemens.live.navigation.core.domain.model.trip.LegType

fun LegType.toIndividualTransportInstructionType(): IndividualTransportType = when (this) {
    LegType.WALK -> IndividualTransportType.WALK
    LegType.TRANSFER -> IndividualTransportType.WALK
    LegType.BIKE -> IndividualTransportType.BIKE
    LegType.CAR -> IndividualTransportType.CAR
    LegType.TAXI -> IndividualTransportType.TAXI
    else -> IndividualTransportType.UNKNOWN
}
