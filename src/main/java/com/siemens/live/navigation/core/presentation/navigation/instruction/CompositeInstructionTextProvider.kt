/*
 * Routes each Instruction to the text provider for its concrete subtype, giving callers one entry
 * point for titles and subtitles. Both methods use a when without an else over five subtypes,
 * which compiles only because these cases cover every subtype of Instruction. Adding a subtype
 * therefore stops this class compiling until a provider is added to the constructor and to both
 * branches.
 */
package com.siemens.live.navigation.core.presentation.navigation.instruction

import androidx.compose.runtime.Stable
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.presentation.text.UiText

@Stable
class CompositeInstructionTextProvider(
    private val boardingInstructionTextProvider: BoardingInstructionTextProvider,
    private val exitStationInstructionTextProvider: ExitStationInstructionTextProvider,
    private val publicTransportInstructionTextProvider: PublicTransportInstructionTextProvider,
    private val transferInstructionTextProvider: TransferInstructionTextProvider,
    private val individualTransportInstructionTextProvider: IndividualTransportInstructionTextProvider,
) {
    /**
     * Each branch relies on the smart cast from its is check to call the provider typed for that
     * subtype.
     */
    fun getTitle(instruction: Instruction): UiText = when (instruction) {
        is Instruction.Boarding -> boardingInstructionTextProvider.getTitle(instruction)
        is Instruction.ExitStation -> exitStationInstructionTextProvider.getTitle(instruction)
        is Instruction.PublicTransport -> publicTransportInstructionTextProvider.getTitle(instruction)
        is Instruction.Transfer -> transferInstructionTextProvider.getTitle(instruction)
        is Instruction.IndividualTransport -> individualTransportInstructionTextProvider.getTitle(instruction)
    }

    /**
     * Can return null, because the exit-station provider never supplies a subtitle and the others
     * may not.
     */
    fun getSubtitle(instruction: Instruction): UiText? = when (instruction) {
        is Instruction.Boarding -> boardingInstructionTextProvider.getSubtitle(instruction)
        is Instruction.ExitStation -> exitStationInstructionTextProvider.getSubtitle(instruction)
        is Instruction.PublicTransport -> publicTransportInstructionTextProvider.getSubtitle(instruction)
        is Instruction.Transfer -> transferInstructionTextProvider.getSubtitle(instruction)
        is Instruction.IndividualTransport -> individualTransportInstructionTextProvider.getSubtitle(instruction)
    }
}
