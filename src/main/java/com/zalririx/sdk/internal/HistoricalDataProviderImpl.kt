/*
 * The user's history. Besides the plain reads, watchForJourney waits for the journey of a tracker
 * that has just been closed: it asks the server every second until the journey is there (and, when
 * asked for, priced), the server says there will be none, or the watching time is over.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves the user's history by delegating the preview provider's calls, and turns each
 * callback-style read into a bridge.dispatch of the matching preview suspend call. watchForJourney
 * first checks journeyState once, then runs a loop in bridge.scope that polls
 * adapter.getTrackerJourney and hands changed journeys to the listener. The loop's local state is
 * the journey last delivered and a status; the first non-null status ends the loop and goes to
 * onDone.
 */
internal class HistoricalDataProviderImpl(
    private val adapter: RetrofitJourneyHttpAdapter,
    private val journeyState: StateRelay<JourneyState>,
    private val preview: PreviewHistoricalDataProvider,
    private val bridge: DispatcherBridge,
) : HistoricalDataProvider, PreviewHistoricalDataProvider by preview {

    /**
     * Like the three reads below, hands the preview's suspend call to bridge.dispatch together
     * with the caller's dispatcher, so the callback form returns the preview's data.
     */
    override fun getJourneyV3s(
        page: Page,
        dispatcher: HistoricalDataProvider.GetJourneyV3sDispatcher,
        queryOptions: HistoricalDataProvider.JourneyQueryOptions,
    ) = bridge.dispatch(dispatcher) { preview.getJourneyV3s(page, queryOptions) }

    override fun getJourneyV3ById(journeyId: String, dispatcher: HistoricalDataProvider.GetJourneyV3ByIdDispatcher) =
        bridge.dispatch(dispatcher) { preview.getJourneyV3ById(journeyId) }

    override fun getTransactions(page: Page, dispatcher: HistoricalDataProvider.GetTransactionsDispatcher) =
        bridge.dispatch(dispatcher) { preview.getTransactions(page) }

    override fun getTransactionById(transactionId: String, dispatcher: HistoricalDataProvider.GetTransactionByIdDispatcher) =
        bridge.dispatch(dispatcher) { preview.getTransactionById(transactionId) }

    override fun watchForJourney(
        trackerId: TrackerId,
        desiredDetails: HistoricalDataProvider.JourneyDetailLevel,
        watchingDuration: Duration,
        listener: HistoricalDataProvider.WatchJourneyV3Listener,
    ) {
        // Checked once, on the caller's thread: a tracker in Tracking, TrackingIdle, CheckingOut
        // or Closing gets TRACKER_STILL_ACTIVE at once, and no polling starts.
        if (isTrackerActive(trackerId)) {
            listener.onDone(HistoricalDataProvider.Status.TRACKER_STILL_ACTIVE)
            return
        }
        bridge.scope.launch {
            // The deadline is wall-clock time: a 30 s watchingDuration started at t ms gives until
            // = t + 30 000.
            val until = System.currentTimeMillis() + watchingDuration.toMillis()
            var delivered: JourneyV3? = null
            var status: HistoricalDataProvider.Status? = null
            // Status doubles as the loop condition; even a zero watchingDuration makes one request
            // before the deadline check ends the loop.
            while (status == null) {
                when (val result = adapter.getTrackerJourney(trackerId)) {
                    is Either.Right -> {
                        val journey = result.value
                        if (journey == null) {
                            status = HistoricalDataProvider.Status.JOURNEY_WILL_NOT_EXIST
                        } else {
                            // The listener hears a journey only when it differs by equals from the
                            // one last delivered, so repeated identical answers stay silent.
                            if (journey != delivered) listener.onJourneyDataChanged(journey)
                            delivered = journey
                            // With JOURNEY_DETAILS asked for, any journey completes the watch;
                            // otherwise polling goes on until priceInfo.finalPrice is set.
                            val complete = desiredDetails == HistoricalDataProvider.JourneyDetailLevel.JOURNEY_DETAILS ||
                                journey.priceInfo.finalPrice != null
                            if (complete) status = HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED
                        }
                    }
                    is Either.Left -> when (result.value.kind) {
                        ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> status = HistoricalDataProvider.Status.TRACKER_NOT_FOUND
                        // Conflict and network errors do not end the watch, so polling goes on
                        // until the deadline.
                        ErrorResponseInternal.Kind.CONFLICT_ERROR, ErrorResponseInternal.Kind.NETWORK_ERROR -> Unit
                        else -> status = HistoricalDataProvider.Status.UNKNOWN_ERROR
                    }
                }
                if (status == null) {
                    if (System.currentTimeMillis() >= until) {
                        // At the deadline a journey already handed out still counts as provided,
                        // even without a final price; only a watch that never delivered one times
                        // out.
                        status = if (delivered != null) HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED
                        else HistoricalDataProvider.Status.TIMEOUT
                    } else {
                        // Requests are spaced one second plus the time each request takes, so a 5
                        // s watch with quick answers makes about six requests.
                        delay(POLL_INTERVAL_MILLIS)
                    }
                }
            }
            listener.onDone(status)
        }
    }

    /**
     * Compares ids by value(), so a different TrackerId instance for the same tracker still
     * counts; any other state yields no tracker to match.
     */
    private fun isTrackerActive(trackerId: TrackerId): Boolean {
        val tracker = when (val state = journeyState.value) {
            is JourneyStateWithTracker.Tracking -> state.tracker
            is JourneyStateWithTracker.TrackingIdle -> state.tracker
            is JourneyStateWithTracker.CheckingOut -> state.tracker
            is JourneyStateWithTracker.Closing -> state.tracker
            else -> null
        }
        return tracker?.trackerId?.value() == trackerId.value()
    }

    private companion object {
        const val POLL_INTERVAL_MILLIS = 1000L
    }
}
