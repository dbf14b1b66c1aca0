/*
 * Builds the next-step text for changing vehicles: a change-to text, the line text of the transfer
 * product and, when known, the direction.
 */
package com.siemens.live.navigation.core.presentation.navigation.next_step

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

class TransferNextStepTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider
) : NextStepTextProvider<Instruction.Transfer> {

    override fun getText(instruction: Instruction.Transfer): UiText =
        UiText.StringResource(R.string.title_transfer_change_to)
            .plus(transportModeLineTextProvider.getText(instruction.transferProduct))
            .plus(
                instruction.direction?.let {
                    // A null direction adds an empty DynamicString instead, keeping the same chain
                    // as boarding without a direction clause.
                    UiText.StringResource(R.string.next_step_transfer_in_direction, listOf(it))
                } ?: UiText.DynamicString("")
            )
}
