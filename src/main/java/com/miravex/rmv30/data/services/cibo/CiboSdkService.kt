/*
 * Declares the app-side contract for a journey-tracking SDK, plus a small mapping from the app's
 * result detail level to the SDK's historical-data level. State that changes over time, such as
 * SDK state, stations, the current journey and authorisation, is exposed as Flows that callers
 * collect. One-off events, such as a journey result, a tracker closing, warning changes and
 * BeIn/BeOut transitions, are delivered through nullable callback properties instead. Commands run
 * the journey lifecycle: suspend calls cover setup, token refresh, check-in and waiting for a
 * result, while plain calls cover check-out, abort, closing a journey and updating the service
 * notification. Push messages reach the implementation through handleNotification, which reports
 * whether it handled the message.
 */
package com.miravex.rmv30.data.services.cibo

import android.app.Notification

import com.miravex.rmv30.data.models.cibo.CiboAuthState
import com.miravex.rmv30.data.models.cibo.CiboBeOutEvent
import com.miravex.rmv30.data.models.cibo.CiboCheckInBlockedReason
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyOptions
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.models.cibo.CiboTrackingIdleReason
import com.miravex.rmv30.data.models.cibo.CiboTrackingWarning
import com.miravex.rmv30.domain.JourneyResultState
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.google.firebase.messaging.RemoteMessage

import java.util.EnumSet

import kotlinx.coroutines.flow.Flow

/**
 * Each listener property holds a single function or null, so assigning one replaces any handler
 * set earlier, and two observers cannot share a listener without chaining the calls themselves.
 */
interface CiboSdkService {
    /**
     * The current SDK state
     */
    val sdkStateFlow: Flow<SdkState>

    /**
     * Flow that continually emits an updated list of stations
     */
    val stationsFlow: Flow<List<CiboStation>>

    /**
     * Flow that continually emits the last (current) journey.
     */
    val journeyFlow: Flow<CiboJourney?>

    /**
     * Flow that continually emits authorisation state
     */
    val authStateFlow: Flow<CiboAuthState>

    /**
     * Handler for receiving push messages from server
     *
     * @param remoteMessage Data - contains push data sent from CIBO backend
     */
    fun handleNotification(remoteMessage: RemoteMessage): Boolean

    /**
     * Setup the tickets SDK
     *
     * @param token token used to set up the SDK
     */
    suspend fun setup(token: String)

    /**
     * Update the push notification token when the Firebase push token is refreshed
     *
     * @param token Firebase push token
     */
    suspend fun updatePushNotificationToken(token: String): Boolean

    /**
     * Whether the service is enabled or not
     *
     * @return enabled state *Boolean*
     */
    fun isEnabled(): Boolean

    /**
     * Logout from service
     */
    fun logout()

    /**
     * Checkin with the specified station - starts detecting bluetooth & tracking
     *
     * @param station Station to check in to
     */
    suspend fun checkIn(
        station: CiboStation,
        options: Set<CiboJourneyOptions>,
        checkinId: String,
        deviceId: String
    )

    /**
     * Check out from current journey - finalises processing
     */
    fun checkOut()

    /**
     * Abort the current tracking - deletes journey and data
     */
    fun abortBeOut()

    /**
     * Dismisses the journey and closes the tracker.
     * @param trackerId - the tracker Id
     * @param journey- the journey
     */
    fun closeJourney(trackerId: TrackerId, journey: CiboJourney)

    /**
     * Watch for journey result
     *
     * @param trackerId
     * @param detailLevel
     */
    suspend fun watchForJourneyResult(trackerId: TrackerId, detailLevel: JourneyResultDetailLevel): JourneyResultState

    /**
     * Update the service notification
     */
    fun updateServiceNotification(notification: Notification)

    /**
     * The current journey
     */
    var journey: CiboJourney?

    /**
     * Listener for journey result
     */
    var onJourneyResultListener: ((JourneyResultState) -> Unit)?

    /**
     * Listener for tracker closed
     */
    var onTrackerClosed: ((String) -> Unit)?

    /**
     * Listener for tracker tracking warnings changed
     */
    var onTrackingWarningsChangedListener: ((Set<CiboTrackingWarning>) -> Unit)?

    /**
     * Listener for tracker checkout warning
     */
    var onCheckoutWarningListener: (() -> Unit)?

    val sdkVersionNumber: String

    /**
     * The current SDK BeIn / BeOut state
     */
    var sdkBeOutEvent: CiboBeOutEvent

    var onSdkBeOutTransitionStateChangeListener: ((CiboBeOutEvent) -> Unit)?

    var checkInBlockedReasons: EnumSet<CiboCheckInBlockedReason>?

    /**
     * Like checkInBlockedReasons, this is a var holding a mutable EnumSet, so a caller that keeps
     * a reference also sees any in-place changes unless the implementation replaces the whole set.
     */
    var trackingIdleReasons: EnumSet<CiboTrackingIdleReason>?

    /**
     * This is a suspend function with no return value, so it must be called from a coroutine and
     * reports no outcome directly.
     */
    suspend fun recoverBluetoothPermissionsWarning()
}

/**
 * The when is an expression body with no else branch, so it must stay exhaustive, and adding a
 * JourneyResultDetailLevel case stops compilation until it is mapped here. For example,
 * JourneyAndPrice becomes JOURNEY_DETAILS_AND_PRICE, which is then ready to pass to
 * HistoricalDataProvider.
 */
fun JourneyResultDetailLevel.toHistoricalDetailLevel() = when (this) {
    JourneyResultDetailLevel.JourneyOnly -> HistoricalDataProvider.JourneyDetailLevel.JOURNEY_DETAILS
    JourneyResultDetailLevel.JourneyAndPrice -> HistoricalDataProvider.JourneyDetailLevel.JOURNEY_DETAILS_AND_PRICE
}
