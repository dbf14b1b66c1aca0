/*
 * Takes the SDK down: stops tracking work and the tracking service, cancels the SDK's coroutines
 * and forgets the instance, so the next build creates a new one.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class TearDown internal constructor(
    private val journeyTracking: () -> JourneyTrackingImpl,
    private val scope: CoroutineScope,
) {
    fun tearDown() {
        journeyTracking().stop()
        scope.cancel()
        SdkFactory.clear()
    }
}
