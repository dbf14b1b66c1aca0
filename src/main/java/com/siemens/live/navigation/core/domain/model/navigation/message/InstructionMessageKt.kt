@file:JvmName("InstructionMessageKt")

package com.siemens.live.navigation.core.domain.model.navigation.message

import com.siemens.live.navigation.core.domain.model.navigation.leg.LegValidationResult

/**
 * Converts [LegValidationResult] to an [InstructionMessage].
 * Redirected results become informational redirect messages,
 * invalid results become error messages.
 */
fun LegValidationResult.toInstructionMessage(): InstructionMessage =
    when (this) {
        is LegValidationResult.Redirected ->
            InstructionMessage.Info.RedirectedLeg
        is LegValidationResult.Invalid ->
            InstructionMessage.Error.InvalidLeg(invalid = this)
    }
