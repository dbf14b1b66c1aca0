/*
 * Generic contract for one Instruction subtype: a title is always required, while the subtitle may
 * be null.
 */
package com.siemens.live.navigation.core.presentation.navigation.instruction

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.presentation.text.UiText

interface InstructionTextProvider<T : Instruction> {
    fun getTitle(instruction: T): UiText
    fun getSubtitle(instruction: T): UiText?
}
