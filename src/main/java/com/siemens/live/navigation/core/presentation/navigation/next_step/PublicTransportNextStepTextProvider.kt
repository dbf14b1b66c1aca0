/*
 * Builds the next-step text for a public transport ride: how many stops to travel on which
 * vehicle, followed by where to get off, change or arrive.
 */
package com.siemens.live.navigation.core.presentation.navigation.next_step

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.PublicTransportInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.toStopsCountByTimeline
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

class PublicTransportNextStepTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider
) : NextStepTextProvider<Instruction.PublicTransport> {

    override fun getText(instruction: Instruction.PublicTransport): UiText =
        toTravelStopsText(instruction).plus(toAlightText(instruction))

    private fun toTravelStopsText(instruction: Instruction.PublicTransport): UiText {
        // Only the first product names the vehicle. A missing or empty product list gives no
        // product.
        val primaryVehicleProduct = instruction.products?.firstOrNull()
        val primaryVehicleStopsCount = instruction.toStopsCountByTimeline()

        // With a stop count, the plural text is used, followed by the first product's line text
        // or, if there is no product, a generic vehicle text. Without a count, the product is
        // ignored and a fixed travel-with-vehicle text is used. The count both picks the plural
        // form and fills its placeholder, so a count of 3 selects the form for 3 and is also the
        // number shown.
        return when {
            primaryVehicleProduct != null && primaryVehicleStopsCount != null -> {
                UiText.PluralStringResource(
                    R.plurals.next_step_public_transport_travel_stops_on,
                    primaryVehicleStopsCount,
                    listOf(primaryVehicleStopsCount)
                ).plus(
                    transportModeLineTextProvider.getText(primaryVehicleProduct)
                )
            }

            primaryVehicleProduct == null && primaryVehicleStopsCount != null -> {
                UiText.PluralStringResource(
                    R.plurals.next_step_public_transport_travel_stops_on,
                    primaryVehicleStopsCount,
                    listOf(primaryVehicleStopsCount)
                ).plus(
                    UiText.StringResource(R.string.public_transport_vehicle)
                )
            }

            else -> UiText.StringResource(R.string.next_step_public_transport_travel_with_vehicle)
        }
    }

    /**
     * The instruction type decides whether the destination name is shown as the final stop, a
     * change point or a stop to get off at.
     */
    private fun toAlightText(instruction: Instruction.PublicTransport): UiText =
        UiText.StringResource(
            instruction.type.let {
                when (it) {
                    PublicTransportInstructionType.DESTINATION -> R.string.next_step_public_transport_to_reach_destination
                    PublicTransportInstructionType.TRANSFER -> R.string.next_step_public_transport_change_at
                    PublicTransportInstructionType.ALIGHT -> R.string.next_step_public_transport_get_off_at
                }
            },
            listOf(instruction.destination.name)
        )
}
