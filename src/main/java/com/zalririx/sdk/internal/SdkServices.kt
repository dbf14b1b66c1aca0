/*
 * Moves the SDK's services along with the authorization the app hands in (rotating style): they
 * wait for a session that is about to be authorized, or are stopped when there is none.
 */
package com.zalririx.sdk.internal

internal class SdkServices(private val journeyTracking: () -> JourneyTrackingImpl) {
    fun willBeAuthorizedAsync() {
        journeyTracking().awaitAuthorization()
    }

    fun notReadyAsync() {
        journeyTracking().reset()
    }
}
