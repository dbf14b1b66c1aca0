/*
 * Declares the callback-based API for past journeys and financial transactions. Each query method
 * takes a request argument plus a dispatcher whose type argument fixes the payload it receives.
 * Paged queries take a Page and deliver a PagedContainer, and getJourneyV3s also takes
 * JourneyQueryOptions, defaulting to the shared JourneyQueryOptions.default instance.
 * watchForJourney instead sends JourneyV3 updates to a WatchJourneyV3Listener and ends by passing
 * a Status to onDone.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

/**
 * The [HistoricalDataProvider] gives you information about past journeys and past financial transactions:
 *
 * - [HistoricalDataProvider.getJourneyV3s]
 * - [HistoricalDataProvider.getJourneyV3ById]
 * - [HistoricalDataProvider.getTransactions]
 * - [HistoricalDataProvider.getTransactionById]
 *
 * To be notified of journey data changes, or to learn when data will no longer be provided for a
 * given journey, use [HistoricalDataProvider.watchForJourney].
 */
interface HistoricalDataProvider : PreviewHistoricalDataProvider {
    /**
     * List the originally tracked journey data for the user's journeys in a paginated fashion.
     */
    fun getJourneyV3s(page: Page, dispatcher: GetJourneyV3sDispatcher, queryOptions: JourneyQueryOptions = JourneyQueryOptions.default)

    /**
     * Retrieve the originally tracked journey data for an individual journey identified by a given journey ID.
     */
    fun getJourneyV3ById(journeyId: String, dispatcher: GetJourneyV3ByIdDispatcher)

    /** List the user's financial transactions in a paginated fashion. */
    fun getTransactions(page: Page, dispatcher: GetTransactionsDispatcher)

    /** Retrieve a single financial transaction. */
    fun getTransactionById(transactionId: String, dispatcher: GetTransactionByIdDispatcher)

    /**
     * Notifies [listener] of journey data for the journey matching [trackerId] while watching for at most
     * [watchingDuration], and reports a status when watching ends.
     *
     * @param trackerId Identifies a [Tracker][com.zalririx.sdk.api.services.tracking.Tracker]
     * @param desiredDetails Defines which subset of journey data should be returned.
     * @param watchingDuration Delimits the time interval to wait until journey data is returned.
     * @param listener Receives journey data changes and the final status.
     */
    fun watchForJourney(
        trackerId: TrackerId,
        desiredDetails: JourneyDetailLevel,
        watchingDuration: Duration,
        listener: WatchJourneyV3Listener,
    )

    /**
     * Receives a PagedContainer of JourneyV3 for one page, and unlike the by-ID dispatcher it does
     * not extend Dispatcher.NotFound.
     */
    interface GetJourneyV3sDispatcher : DispatcherWithAuthedApiCall<PagedContainer<JourneyV3>>

    /**
     * Also extends Dispatcher.NotFound, unlike GetTransactionByIdDispatcher, so the two by-ID
     * lookups do not share the same set of callbacks.
     */
    interface GetJourneyV3ByIdDispatcher :
        DispatcherWithAuthedApiCall<JourneyV3>,
        Dispatcher.NotFound

    interface GetTransactionsDispatcher : DispatcherWithAuthedApiCall<PagedContainer<Transaction>>

    /**
     * Has no Dispatcher.NotFound supertype, unlike GetJourneyV3ByIdDispatcher.
     */
    interface GetTransactionByIdDispatcher : DispatcherWithAuthedApiCall<Transaction>

    /**
     * Passed to watchForJourney as desiredDetails to choose whether price information is returned
     * along with the journey details.
     */
    enum class JourneyDetailLevel {
        /** Journey details only. */
        JOURNEY_DETAILS,

        /** Journey details together with price information. */
        JOURNEY_DETAILS_AND_PRICE,
    }

    /**
     * Callback pair for watchForJourney: onJourneyDataChanged may fire for each data change, then
     * onDone ends the watch with a Status.
     */
    interface WatchJourneyV3Listener {
        fun onJourneyDataChanged(journey: JourneyV3)

        fun onDone(reason: Status)
    }

    /**
     * Final outcome handed to WatchJourneyV3Listener.onDone; only JOURNEY_DATA_PROVIDED means data
     * was delivered, while TRACKER_STILL_ACTIVE and TIMEOUT ask the caller to try again later.
     */
    enum class Status {
        /** Journey data is provided. */
        JOURNEY_DATA_PROVIDED,

        /** No journey data will be provided for this tracker. */
        JOURNEY_WILL_NOT_EXIST,

        /** The tracker is still active. Retry this method later to access the tracked journey data. */
        TRACKER_STILL_ACTIVE,

        /** The specified tracker was not found. */
        TRACKER_NOT_FOUND,

        /** The method invocation timed out. No data was returned. Try again later. */
        TIMEOUT,

        /** An unexpected error occurred. */
        UNKNOWN_ERROR,
    }

    /**
     * As a data class, two options with the same flag are equal, and calling the constructor with
     * no argument gives a value equal to default, with includeEmptyJourneys false.
     */
    data class JourneyQueryOptions(val includeEmptyJourneys: Boolean = INCLUDE_EMPTY_JOURNEYS_DEFAULT) {
        companion object {
            const val INCLUDE_EMPTY_JOURNEYS_DEFAULT = false

            /**
             * JvmStatic exposes default as a static getter for Java callers, who cannot use the
             * Kotlin default argument of getJourneyV3s.
             */
            @JvmStatic
            val default: JourneyQueryOptions = JourneyQueryOptions(INCLUDE_EMPTY_JOURNEYS_DEFAULT)
        }
    }
}
