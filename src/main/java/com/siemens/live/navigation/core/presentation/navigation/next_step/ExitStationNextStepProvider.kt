/*
 * Builds the next-step text for leaving a station, choosing the most specific wording the
 * instruction allows.
 */
package com.siemens.live.navigation.core.presentation.navigation.next_step

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.presentation.navigation.entrance_exit.EntranceExitManoeuvreTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

class ExitStationNextStepProvider(
    private val entranceExitManoeuvreTextProvider: EntranceExitManoeuvreTextProvider
) : NextStepTextProvider<Instruction.ExitStation> {

    override fun getText(instruction: Instruction.ExitStation): UiText {
        // Branches are tried in order. A known exit wins even when a destination is also present,
        // a destination name comes next, and the plain leave-station text is used only when both
        // are null. The exit text from EntranceExitManoeuvreTextProvider becomes the format
        // argument of the via text.
        return when {
            instruction.exit != null -> UiText.StringResource(
                R.string.next_step_exit_station_via,
                listOf(entranceExitManoeuvreTextProvider.getText(instruction.exit))
            )

            instruction.destination != null -> UiText.StringResource(
                R.string.next_step_exit_station_name,
                listOf(instruction.destination.name)
            )

            else -> UiText.StringResource(R.string.next_step_exit_station)
        }
    }
}
