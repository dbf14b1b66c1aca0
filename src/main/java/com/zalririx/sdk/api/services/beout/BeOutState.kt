/*
 * Whether a be-out (an automatic check-out after leaving the vehicle) is planned, and when.
 */
package com.zalririx.sdk.api.services.beout

import com.zalririx.sdk.api.domains.Instant

sealed class BeOutState {
    /**
     * The journey will be checked out at the given time unless abort is called first.
     */
    class Planned(val at: Instant, val abort: () -> Unit) : BeOutState()

    object NotPlanned : BeOutState()
}
