/*
 * A change of the be-out state, with the state it led to.
 */
package com.zalririx.sdk.api.services.beout

sealed class BeOutTransition {
    abstract val targetState: BeOutState

    data class Scheduled(override val targetState: BeOutState) : BeOutTransition()

    data class Aborted(val reason: BeOutAbortReason, override val targetState: BeOutState) : BeOutTransition()

    data class Performed(override val targetState: BeOutState) : BeOutTransition()
}
