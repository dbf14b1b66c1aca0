/*
 * Builds the title and optional subtitle for a transfer step. The title starts with change wording
 * chosen by the timeline, then adds the line text for the transfer product. When the instruction
 * is current, departure time text is also added, built from departureInfo and
 * durationUntilDepartureInMillis. The subtitle comes only from the boarding direction.
 */
package com.siemens.live.navigation.core.presentation.navigation.instruction

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionTimeline
import com.siemens.live.navigation.core.domain.model.navigation.instruction.isCurrent
import com.siemens.live.navigation.core.presentation.navigation.arrival_departure_time.ArrivalDepartureTimeInfoTextProvider
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

class TransferInstructionTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider,
    private val departureTimeInfoTextProvider: ArrivalDepartureTimeInfoTextProvider,
) : InstructionTextProvider<Instruction.Transfer> {

    override fun getTitle(instruction: Instruction.Transfer): UiText {
        return instruction.toTitle()
    }

    override fun getSubtitle(instruction: Instruction.Transfer): UiText? {
        return instruction.toSubTitle()
    }

    private fun Instruction.Transfer.toTitle(): UiText {
        // PAST uses the completed "changed to" wording, and CURRENT and UPCOMING both use "change
        // to".
        val title = when (timeline) {
            InstructionTimeline.PAST -> {
                UiText.StringResource(R.string.title_transfer_changed_to)
            }

            InstructionTimeline.CURRENT,
            InstructionTimeline.UPCOMING -> {
                UiText.StringResource(R.string.title_transfer_change_to)
            }
        }
        val titleWithTransportModeLine = title.plus(
            transportModeLineTextProvider.getText(transferProduct)
        )
        // Only when isCurrent holds does the title carry the departure time text, so past and
        // upcoming transfers never show it.
        return if (isCurrent()) {
            titleWithTransportModeLine.plus(
                departureTimeInfoTextProvider.getText(
                    departureInfo,
                    durationUntilDepartureInMillis
                )
            )
        } else {
            titleWithTransportModeLine
        }
    }

    private fun Instruction.Transfer.toSubTitle(): UiText? {
        // A null direction makes the subtitle null. Otherwise the direction is the only format
        // argument of the boarding direction string.
        return direction?.let { UiText.StringResource(R.string.subtitle_boarding_direction, listOf(it)) }
    }
}
