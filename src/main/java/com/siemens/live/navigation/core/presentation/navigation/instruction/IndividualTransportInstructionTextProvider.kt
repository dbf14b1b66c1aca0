/*
 * Builds titles and subtitles for individual transport legs. The title takes a minute count from
 * getDuration and uses it with the timeline and transport type to pick a string resource in
 * getResourceId. When the count is exactly zero, it switches to an almost-there resource instead.
 * The subtitle is chosen by priority from the last-instruction flag, entrance data and
 * boarding-product data.
 */
package com.siemens.live.navigation.core.presentation.navigation.instruction

import androidx.compose.runtime.Stable
import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.IndividualTransportType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionTimeline
import com.siemens.live.navigation.core.presentation.navigation.entrance_exit.EntranceExitManoeuvreTextProvider
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText
import com.siemens.live.navigation.core.presentation.util.AddressUtils

@Stable
class IndividualTransportInstructionTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider,
    private val entranceExitManoeuvreTextProvider: EntranceExitManoeuvreTextProvider,
) : InstructionTextProvider<Instruction.IndividualTransport> {

    override fun getTitle(instruction: Instruction.IndividualTransport): UiText = instruction.toTitle()

    override fun getSubtitle(instruction: Instruction.IndividualTransport): UiText? = instruction.toSubtitle()

    private fun Instruction.IndividualTransport.toTitle(): UiText {
        // The destination name is always the last format argument, after the duration when one is
        // shown.
        val destinationName = AddressUtils.tryExtractAddress(destination)
        val duration = getDuration(
            timeline = timeline,
            durationInMinutes = durationInMinutes,
            remainingDurationInMinutes = remainingDurationInMinutes,
        )
        // The id depends on whether duration is null, which keeps it in step with the argument
        // list built below. The duration variants take two arguments, and the others take one.
        val resourceId = getResourceId(timeline = timeline, type = type, duration = duration)

        // Example: WALK with CURRENT and remainingDurationInMinutes 5 gives walk-duration-to with
        // [5, destinationName]. With remaining null and durationInMinutes 12 it gives [12,
        // destinationName], and a duration of 0 on any timeline gives the type's almost-there
        // text.
        return when (duration) {
            null -> UiText.StringResource(resourceId, listOf(destinationName))
            0L -> UiText.StringResource(getAlmostThereResourceId(type), listOf(destinationName))
            else -> UiText.StringResource(resourceId, listOf(duration, destinationName))
        }
    }

    /**
     * PAST and UPCOMING use the planned durationInMinutes. Only CURRENT prefers the live
     * remainingDurationInMinutes, falling back to the planned value when that is null. A null
     * result means no duration is shown.
     */
    private fun getDuration(
        timeline: InstructionTimeline,
        durationInMinutes: Long?,
        remainingDurationInMinutes: Long?,
    ): Long? = when (timeline) {
        InstructionTimeline.PAST, InstructionTimeline.UPCOMING -> durationInMinutes
        InstructionTimeline.CURRENT ->
            if (remainingDurationInMinutes != null) remainingDurationInMinutes else durationInMinutes
    }

    /**
     * PAST uses past-tense resources and the other timelines use present-tense ones. Each
     * transport type has a variant with a duration placeholder and one without.
     */
    private fun getResourceId(timeline: InstructionTimeline, type: IndividualTransportType, duration: Long?): Int =
        when (timeline) {
            InstructionTimeline.PAST -> when (type) {
                IndividualTransportType.WALK ->
                    if (duration != null) R.string.title_individual_transport_walked_duration_to else R.string.title_individual_transport_walked_to

                IndividualTransportType.BIKE ->
                    if (duration != null) R.string.title_individual_transport_cycled_duration_to else R.string.title_individual_transport_cycled_to

                IndividualTransportType.CAR ->
                    if (duration != null) R.string.title_individual_transport_drove_duration_to else R.string.title_individual_transport_drove_to

                IndividualTransportType.TAXI ->
                    if (duration != null) R.string.title_individual_transport_took_taxi_duration_to else R.string.title_individual_transport_took_taxi_to

                // UNKNOWN reuses the car resources.
                IndividualTransportType.UNKNOWN ->
                    if (duration != null) R.string.title_individual_transport_drove_duration_to else R.string.title_individual_transport_drove_to
            }
            InstructionTimeline.UPCOMING, InstructionTimeline.CURRENT -> when (type) {
                IndividualTransportType.WALK ->
                    if (duration != null) R.string.title_individual_transport_walk_duration_to else R.string.title_individual_transport_walk_to

                IndividualTransportType.BIKE ->
                    if (duration != null) R.string.title_individual_transport_cycle_duration_to else R.string.title_individual_transport_cycle_to

                IndividualTransportType.CAR ->
                    if (duration != null) R.string.title_individual_transport_drive_duration_to else R.string.title_individual_transport_drive_to

                IndividualTransportType.TAXI ->
                    if (duration != null) R.string.title_individual_transport_take_taxi_duration_to else R.string.title_individual_transport_take_taxi_to

                // UNKNOWN again falls back to the car resources, here in the present tense.
                IndividualTransportType.UNKNOWN ->
                    if (duration != null) R.string.title_individual_transport_drive_duration_to else R.string.title_individual_transport_drive_to
            }
        }

    /**
     * Called only for a zero duration. UNKNOWN gets the generic almost-there resource rather than
     * the car one it uses elsewhere.
     */
    private fun getAlmostThereResourceId(type: IndividualTransportType): Int = when (type) {
        IndividualTransportType.WALK -> R.string.title_individual_transport_walk_almost_there
        IndividualTransportType.BIKE -> R.string.title_individual_transport_cycle_almost_there
        IndividualTransportType.CAR -> R.string.title_individual_transport_drive_almost_there
        IndividualTransportType.TAXI -> R.string.title_individual_transport_take_taxi_almost_there
        IndividualTransportType.UNKNOWN -> R.string.title_individual_transport_almost_there
    }

    /**
     * The first matching case wins. The last instruction always gets reach-destination, even when
     * an entrance or boarding product is known. After that come the enter-via text, then
     * follow-signs plus the line text, and otherwise there is no subtitle.
     */
    private fun Instruction.IndividualTransport.toSubtitle(): UiText? = when {
        isLastInstruction -> UiText.StringResource(R.string.subtitle_individual_transport_reach_destination)
        entrance != null -> UiText.StringResource(R.string.subtitle_individual_transport_enter_via, listOf(entranceExitManoeuvreTextProvider.getText(entrance!!)))
        boardingProduct != null -> UiText.StringResource(R.string.subtitle_individual_transport_follow_signs) + transportModeLineTextProvider.getText(boardingProduct!!)
        else -> null
    }
}
