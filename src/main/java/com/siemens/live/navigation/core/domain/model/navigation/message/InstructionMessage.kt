package com.siemens.live.navigation.core.domain.model.navigation.message

import com.siemens.live.navigation.core.domain.model.navigation.leg.LegValidationResult

/**
 * Generic instruction messages.
 * Includes both errors and informational redirects.
 */
interface InstructionMessage {
    /**
     * Error instruction messages.
     */
    interface Error : InstructionMessage {
        /**
         * Leg validation failed.
         */
        data class InvalidLeg(
            val invalid: LegValidationResult.Invalid,
        ) : Error
    }

    /**
     * Informational instruction messages.
     */
    interface Info : InstructionMessage {
        /**
         * Leg was redirected.
         */
        data object RedirectedLeg : Info
    }
}
