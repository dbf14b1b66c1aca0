/*
 * Joins the Java-style accessor calls that CiboRepository makes (getSdkStateFlow(), setOnTrackerClosed { }, ...) to
 * the Kotlin properties of CiboSdkService, CiboOnboardingService and JourneyStateFlow they name (Kotlin code can't
 * call a property's JVM getter or setter by that name).
 */
package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.data.models.cibo.CiboAuthState
import com.miravex.rmv30.data.models.cibo.CiboBeOutEvent
import com.miravex.rmv30.data.models.cibo.CiboCheckInBlockedReason
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.models.cibo.CiboTrackingIdleReason
import com.miravex.rmv30.data.models.cibo.CiboTrackingWarning
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.domain.JourneyResultState
import java.util.EnumSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal fun CiboSdkService.getSdkStateFlow(): Flow<SdkState> = sdkStateFlow
internal fun CiboSdkService.getStationsFlow(): Flow<List<CiboStation>> = stationsFlow
internal fun CiboSdkService.getJourneyFlow(): Flow<CiboJourney?> = journeyFlow
internal fun CiboSdkService.getAuthStateFlow(): Flow<CiboAuthState> = authStateFlow
internal fun CiboSdkService.getJourney(): CiboJourney? = journey
internal fun CiboSdkService.getSdkBeOutEvent(): CiboBeOutEvent = sdkBeOutEvent
internal fun CiboSdkService.getCheckInBlockedReasons(): EnumSet<CiboCheckInBlockedReason>? = checkInBlockedReasons
internal fun CiboSdkService.getTrackingIdleReasons(): EnumSet<CiboTrackingIdleReason>? = trackingIdleReasons

internal fun CiboSdkService.setOnSdkBeOutTransitionStateChangeListener(listener: ((CiboBeOutEvent) -> Unit)?) {
    onSdkBeOutTransitionStateChangeListener = listener
}

internal fun CiboSdkService.setOnJourneyResultListener(listener: ((JourneyResultState) -> Unit)?) {
    onJourneyResultListener = listener
}

internal fun CiboSdkService.setOnTrackerClosed(listener: ((String) -> Unit)?) {
    onTrackerClosed = listener
}

internal fun CiboSdkService.setOnTrackingWarningsChangedListener(listener: ((Set<CiboTrackingWarning>) -> Unit)?) {
    onTrackingWarningsChangedListener = listener
}

internal fun CiboSdkService.setOnCheckoutWarningListener(listener: (() -> Unit)?) {
    onCheckoutWarningListener = listener
}

internal fun CiboOnboardingService.getHasRequiredLocationPermissions(): Boolean = hasRequiredLocationPermissions
internal fun CiboOnboardingService.getHasRequiredBluetoothPermission(): Boolean = hasRequiredBluetoothPermission
internal fun CiboOnboardingService.getHasRequiredActivityPermission(): Boolean = hasRequiredActivityPermission

internal fun JourneyStateFlow.getJourneyStateFlow(): StateFlow<JourneyResultState> = journeyStateFlow
