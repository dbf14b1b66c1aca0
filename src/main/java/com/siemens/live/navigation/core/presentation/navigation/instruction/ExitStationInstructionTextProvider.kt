/*
 * Builds the title for leaving a station, with no subtitle.
 */
package com.siemens.live.navigation.core.presentation.navigation.instruction

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.presentation.navigation.entrance_exit.EntranceExitManoeuvreTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

class ExitStationInstructionTextProvider(
    private val entranceExitManoeuvreTextProvider: EntranceExitManoeuvreTextProvider
) : InstructionTextProvider<Instruction.ExitStation> {

    override fun getTitle(instruction: Instruction.ExitStation): UiText = instruction.toTitle()

    /**
     * Falls back in order. A known exit gives leave-via text with the manoeuvre from
     * EntranceExitManoeuvreTextProvider. Otherwise a destination gives its name, and otherwise the
     * plain leave-station string is used. Each step runs only when the previous value is null.
     */
    private fun Instruction.ExitStation.toTitle(): UiText =
        exit?.let {
            UiText.StringResource(R.string.title_exit_station_leave_via, listOf(entranceExitManoeuvreTextProvider.getText(it)))
        } ?: destination?.let {
            UiText.StringResource(R.string.title_exit_station_leave_station_name, listOf(it.name))
        } ?: UiText.StringResource(R.string.title_exit_station_leave_station)

    /**
     * Always null, so this instruction type never has a subtitle.
     */
    override fun getSubtitle(instruction: Instruction.ExitStation): UiText? = null
}
