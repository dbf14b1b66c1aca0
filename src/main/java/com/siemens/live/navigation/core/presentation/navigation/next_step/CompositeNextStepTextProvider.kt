/*
 * Routes each next-step instruction to the provider for its own subtype, so callers need only this
 * one entry point.
 */
package com.siemens.live.navigation.core.presentation.navigation.next_step

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.presentation.text.UiText

class CompositeNextStepTextProvider(
    private val boardingNextStepTextProvider: BoardingNextStepTextProvider,
    private val exitStationNextStepProvider: ExitStationNextStepProvider,
    private val publicTransportNextStepTextProvider: PublicTransportNextStepTextProvider,
    private val transferNextStepTextProvider: TransferNextStepTextProvider,
    private val individualTransportNextStepTextProvider: IndividualTransportNextStepTextProvider
) {

    /**
     * This when is an expression over Instruction with no else, so it compiles only while every
     * subtype has a branch. Adding an Instruction subtype requires a new provider wired into the
     * constructor and a branch here. Smart casts hand each provider its exact subtype.
     */
    fun getText(instruction: Instruction): UiText = when (instruction) {
        is Instruction.Boarding -> boardingNextStepTextProvider.getText(instruction)
        is Instruction.ExitStation -> exitStationNextStepProvider.getText(instruction)
        is Instruction.PublicTransport -> publicTransportNextStepTextProvider.getText(instruction)
        is Instruction.Transfer -> transferNextStepTextProvider.getText(instruction)
        is Instruction.IndividualTransport ->
            individualTransportNextStepTextProvider.getText(instruction)
    }
}
