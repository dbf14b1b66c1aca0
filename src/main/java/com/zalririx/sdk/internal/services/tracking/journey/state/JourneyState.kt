/*
 * The state of journey tracking inside the SDK; JourneyStateWithTracker lists the states.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

sealed class JourneyState
