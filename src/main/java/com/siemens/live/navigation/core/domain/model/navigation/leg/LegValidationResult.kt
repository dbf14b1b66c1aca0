/*
 * A leg check ends either as Redirected or as Invalid, and Invalid carries an InvalidLegErrorType
 * reason.
 */
package com.siemens.live.navigation.core.domain.model.navigation.leg

sealed interface LegValidationResult {
    data object Redirected : LegValidationResult
    data class Invalid(val errorType: InvalidLegErrorType) : LegValidationResult
}
