/*
 * Says whether deactivation is allowed; a refusal carries one Reason, ACTIVE_JOURNEY or
 * CIBO_BLOCKED.
 */
package com.miravex.rmv30.ui.cibo

sealed class DeactivationState {
    object CanDeactivate : DeactivationState()
    data class CannotDeactivate(val reason: Reason) : DeactivationState()

    enum class Reason {
        ACTIVE_JOURNEY,
        CIBO_BLOCKED
    }
}
