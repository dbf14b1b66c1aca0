/*
 * Builds the title and subtitle for boarding a vehicle. The title joins three pieces with UiText's
 * plus operator: a tense-dependent verb phrase, the line text from TransportModeLineTextProvider
 * and, only for the current instruction, the departure text from the injected
 * ArrivalDepartureTimeInfoTextProvider.
 */
package com.siemens.live.navigation.core.presentation.navigation.instruction

import androidx.compose.runtime.Stable
import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionTimeline
import com.siemens.live.navigation.core.domain.model.navigation.instruction.isCurrent
import com.siemens.live.navigation.core.presentation.navigation.arrival_departure_time.ArrivalDepartureTimeInfoTextProvider
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

@Stable
class BoardingInstructionTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider,
    private val departureTimeInfoTextProvider: ArrivalDepartureTimeInfoTextProvider,
) : InstructionTextProvider<Instruction.Boarding> {

    override fun getTitle(instruction: Instruction.Boarding): UiText = instruction.toTitle()

    override fun getSubtitle(instruction: Instruction.Boarding): UiText? = instruction.toSubTitle()

    /**
     * The when over timeline has no else branch, so any new InstructionTimeline value must be
     * handled here. PAST gets the got-on phrase, while CURRENT and UPCOMING get the get-on phrase.
     */
    private fun Instruction.Boarding.toTitle(): UiText =
        when (timeline) {
            InstructionTimeline.PAST -> UiText.StringResource(R.string.title_boarding_got_on)
            InstructionTimeline.CURRENT, InstructionTimeline.UPCOMING -> UiText.StringResource(R.string.title_boarding_get_on)
        }.let {
            it + transportModeLineTextProvider.getText(boardingProduct)
        }.let {
            // The instruction's durationUntilDepartureInMillis is passed to the time provider
            // unchanged, null included.
            if (isCurrent()) {
                it + departureTimeInfoTextProvider.getText(arrivalDepartureTimeInfo = departureInfo, durationUntilDepartureInMillis = durationUntilDepartureInMillis)
            } else {
                it
            }
        }

    /**
     * There is no subtitle when direction is null; otherwise direction fills the direction
     * resource.
     */
    private fun Instruction.Boarding.toSubTitle(): UiText? =
        direction?.let { UiText.StringResource(R.string.subtitle_boarding_direction, listOf(it)) }
}
