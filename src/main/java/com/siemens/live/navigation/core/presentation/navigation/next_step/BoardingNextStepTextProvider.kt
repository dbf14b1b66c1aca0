/*
 * Builds the next-step text for boarding a vehicle: a get-on text, the line text of the boarding
 * product and, when known, the direction.
 */
package com.siemens.live.navigation.core.presentation.navigation.next_step

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

class BoardingNextStepTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider
) : NextStepTextProvider<Instruction.Boarding> {

    override fun getText(instruction: Instruction.Boarding): UiText =
        UiText.StringResource(R.string.title_boarding_get_on)
            .plus(transportModeLineTextProvider.getText(instruction.boardingProduct))
            .plus(
                instruction.direction?.let {
                    // Without a direction an empty DynamicString is chained instead, so the result
                    // always has the same three parts.
                    UiText.StringResource(R.string.next_step_boarding_in_direction, listOf(it))
                } ?: UiText.DynamicString("")
            )
}
