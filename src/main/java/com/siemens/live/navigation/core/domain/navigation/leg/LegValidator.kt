/*
 * Declares a check of a single Leg whose outcome comes back as a LegValidationResult.
 */
package com.siemens.live.navigation.core.domain.navigation.leg

import com.siemens.live.navigation.core.domain.model.navigation.leg.LegValidationResult
import com.siemens.live.navigation.core.domain.model.trip.Leg

interface LegValidator {
    fun validateLeg(leg: Leg): LegValidationResult?
}
