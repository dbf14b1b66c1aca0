/*
 * Builds the title and subtitle shown for a public transport ride step of a navigation route. The
 * two public overrides only forward to private extension functions on Instruction.PublicTransport.
 * The title is put together from three pieces in a fixed order: wording picked by the timeline, an
 * optional stop count phrase, and line text from the injected TransportModeLineTextProvider. The
 * subtitle picks its wording from the instruction type and fills in the destination name.
 */
package com.siemens.live.navigation.core.presentation.navigation.instruction

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionTimeline
import com.siemens.live.navigation.core.domain.model.navigation.instruction.PublicTransportInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.toStopsCountByTimeline
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

class PublicTransportInstructionTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider
) : InstructionTextProvider<Instruction.PublicTransport> {

    override fun getTitle(instruction: Instruction.PublicTransport): UiText {
        return instruction.toTitle()
    }

    /**
     * The declared type is nullable to match the interface, but toSubtitle always returns a
     * non-null value here.
     */
    override fun getSubtitle(instruction: Instruction.PublicTransport): UiText? {
        return instruction.toSubtitle()
    }

    private fun Instruction.PublicTransport.toTitle(): UiText {
        // PAST selects the past-tense wording, and CURRENT and UPCOMING share the present-tense
        // wording, so the branches cover every timeline value.
        val title = when (timeline) {
            InstructionTimeline.PAST -> {
                R.string.title_public_transport_traveled
            }

            InstructionTimeline.CURRENT,
            InstructionTimeline.UPCOMING -> {
                R.string.title_public_transport_travel
            }
        }
        // A null count leaves out the stop phrase.
        val stopsCount = toStopsCountByTimeline()
        val publicTransportStops = if (stopsCount != null) {
            // The count is used twice: once to choose the plural form, and once as the format
            // argument. For example, 3 picks the "other" form and fills in 3.
            UiText.PluralStringResource(
                R.plurals.title_public_transport_stops_on,
                stopsCount,
                listOf(stopsCount)
            )
        } else {
            // An empty dynamic string takes the place of the stop phrase, so the chain of plus
            // calls below needs no branch.
            UiText.DynamicString("")
        }
        return UiText.StringResource(title)
            .plus(publicTransportStops)
            .plus(transportModeLineTextProvider.getText(products?.firstOrNull()))
    }

    /**
     * Every type maps to one string resource that takes destination.name as its single format
     * argument.
     */
    private fun Instruction.PublicTransport.toSubtitle(): UiText {
        return UiText.StringResource(
            when (type) {
                PublicTransportInstructionType.DESTINATION -> {
                    R.string.next_step_public_transport_to_reach_destination
                }

                PublicTransportInstructionType.TRANSFER -> {
                    R.string.next_step_public_transport_change_at
                }

                PublicTransportInstructionType.ALIGHT -> {
                    R.string.next_step_public_transport_get_off_at
                }
            },
            listOf(destination.name)
        )
    }
}
