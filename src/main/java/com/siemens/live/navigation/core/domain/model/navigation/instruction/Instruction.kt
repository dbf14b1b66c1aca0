/*
 * Models a navigation instruction as a closed set of immutable data classes under one sealed
 * interface. Every variant carries legIdx, a timeline and an optional message, so shared code can
 * read these without knowing the variant. Variant-specific fields are read after matching the
 * concrete type.
 */
package com.siemens.live.navigation.core.domain.model.navigation.instruction

import com.siemens.live.navigation.core.domain.model.navigation.direction.Direction
import com.siemens.live.navigation.core.domain.model.navigation.message.InstructionMessage
import com.siemens.live.navigation.core.domain.model.navigation.platform.PlatformInfo
import com.siemens.live.navigation.core.domain.model.navigation.time.ArrivalDepartureTimeInfo
import com.siemens.live.navigation.core.domain.model.trip.EntranceExit
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.model.trip.Product
import com.siemens.live.navigation.core.domain.model.trip.Stop

/**
 * Sealed, so every implementation lives here and a when over an Instruction is exhaustive without
 * an else branch.
 */
sealed interface Instruction {

    /**
     * A plain Int with no bounds enforced by this type.
     */
    val legIdx: Int

    val timeline: InstructionTimeline

    /**
     * Nullable in every variant, so consumers must handle an instruction with no message.
     */
    val message: InstructionMessage?

    data class ExitStation(
        override val legIdx: Int,
        override val timeline: InstructionTimeline,
        override val message: InstructionMessage?,
        val exit: EntranceExit?,
        val destination: OriginDestination?,
        val directions: List<Direction>
    ) : Instruction

    /**
     * departureInfo is required, while the product, platform and time until departure may each be
     * absent.
     */
    data class Boarding(
        override val legIdx: Int,
        override val timeline: InstructionTimeline,
        override val message: InstructionMessage?,
        val boardingProduct: Product?,
        val direction: String?,
        val platformInfo: PlatformInfo?,
        val departureInfo: ArrivalDepartureTimeInfo,
        val durationUntilDepartureInMillis: Long?
    ) : Instruction

    /**
     * Has the same departure fields as Boarding, plus a list of directions and an optional
     * distance in metres.
     */
    data class Transfer(
        override val legIdx: Int,
        override val timeline: InstructionTimeline,
        override val message: InstructionMessage?,
        val transferProduct: Product?,
        val platformInfo: PlatformInfo?,
        val departureInfo: ArrivalDepartureTimeInfo,
        val durationUntilDepartureInMillis: Long?,
        val direction: String?,
        val directions: List<Direction>,
        val distanceInMeter: Int?
    ) : Instruction


    /**
     * Nothing here ties currentStopIndex to stops, and stops may be null, so the index must be
     * checked before use.
     */
    data class PublicTransport(
        override val legIdx: Int,
        override val timeline: InstructionTimeline,
        override val message: InstructionMessage?,
        val type: PublicTransportInstructionType,
        val products: List<Product>?,
        val stops: List<Stop>?,
        val currentStopIndex: Int,
        val destination: OriginDestination,
    ) : Instruction

    /**
     * Total and remaining distance and duration are separate nullable fields, with distances as
     * Int metres and durations as Long minutes.
     */
    data class IndividualTransport(
        override val legIdx: Int,
        override val timeline: InstructionTimeline,
        override val message: InstructionMessage?,
        val type: IndividualTransportType,
        val product: Product?,
        val boardingProduct: Product?,
        val distanceInMeter: Int?,
        val remainingDistanceInMeter: Int?,
        val durationInMinutes: Long?,
        val remainingDurationInMinutes: Long?,
        val directions: List<Direction>,
        val entrance: EntranceExit?,
        val destination: OriginDestination,
        val isLastInstruction: Boolean
    ) : Instruction
}
