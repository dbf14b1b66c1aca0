/*
 * Declares the contract shared by next-step providers, each typed to a single Instruction subtype.
 */
package com.siemens.live.navigation.core.presentation.navigation.next_step

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.presentation.text.UiText

interface NextStepTextProvider<T : Instruction> {
    fun getText(instruction: T): UiText
}
