/*
 * A check-in in progress: what was asked for and the positions known when it was asked.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.internal.domains.events.PositionEvent

data class CheckInParamsWithPositions(
    val params: CheckInParams,
    val positions: List<PositionEvent>,
)
