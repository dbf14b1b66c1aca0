/*
 * Classifies a leg as invalid with a reason, as redirected, or as fine, and returns null when
 * nothing is wrong.
 */
package com.siemens.live.navigation.core.data.navigation.leg

import com.siemens.live.navigation.core.domain.model.navigation.leg.InvalidLegErrorType
import com.siemens.live.navigation.core.domain.model.navigation.leg.LegValidationResult
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.navigation.leg.LegValidator

internal class LegValidatorImpl : LegValidator {

    override fun validateLeg(leg: Leg): LegValidationResult? {
        // The checks run in order and the first match wins. A leg that is both cancelled and
        // redirected is reported as CANCELLED, and Redirected is returned only when none of the
        // invalid conditions hold.
        return when {
            leg.isCancelled -> LegValidationResult.Invalid(InvalidLegErrorType.CANCELLED)
            leg.isPartiallyCancelled -> LegValidationResult.Invalid(InvalidLegErrorType.PARTIALLY_CANCELLED)
            !leg.isReachable -> LegValidationResult.Invalid(InvalidLegErrorType.NOT_REACHABLE)
            leg.isUncertainlyDelayed -> LegValidationResult.Invalid(InvalidLegErrorType.UNCERTAINLY_DELAYED)
            leg.isRedirected -> LegValidationResult.Redirected
            else -> null
        }
    }
}
