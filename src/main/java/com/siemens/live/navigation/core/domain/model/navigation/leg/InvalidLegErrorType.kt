/*
 * Reasons a leg is invalid; LegValidationResult.Invalid carries one of them.
 */
package com.siemens.live.navigation.core.domain.model.navigation.leg

enum class InvalidLegErrorType {
    CANCELLED,
    PARTIALLY_CANCELLED,
    NOT_REACHABLE,
    UNCERTAINLY_DELAYED
}
