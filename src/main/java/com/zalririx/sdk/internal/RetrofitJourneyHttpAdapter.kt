/*
 * Journeys and transactions from the SDK's API.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.ZalririxApi
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import com.zalririx.sdk.api.domains.invoice.Transaction
import arrow.core.Either
import retrofit2.Retrofit

/**
 * Paged reads go through pagedApiCall and single reads go through apiCall, both giving an
 * ApiResult with CommonErrors; only the tracker journey returns the raw Either of
 * ErrorResponseInternal.
 */
internal class RetrofitJourneyHttpAdapter(retrofit: Retrofit) {
    /**
     * The proxy is created once per adapter from the given Retrofit, so the base URL and
     * interceptors are those of that instance.
     */
    private val api: ZalririxApi = retrofit.create(ZalririxApi::class.java)

    /**
     * page.items() and page.after() are passed as the two paging arguments, and
     * includeEmptyJourneys passes through unchanged.
     */
    suspend fun getJourneys(page: Page, options: HistoricalDataProvider.JourneyQueryOptions): ApiResult<PagedContainer<JourneyV3>, CommonErrors> =
        pagedApiCall { api.getJourneys(page.items(), page.after(), options.includeEmptyJourneys) }

    /**
     * A single journey by id, with errors mapped by apiCall.
     */
    suspend fun getJourney(journeyId: String): ApiResult<JourneyV3, CommonErrors> = apiCall { api.getJourney(journeyId) }

    /**
     * The journey of a tracker. The server answers 409 while the tracker is still open and 204
     * (no journey) when the tracker ended without one.
     */
    suspend fun getTrackerJourney(trackerId: TrackerId): Either<ErrorResponseInternal, JourneyV3?> =
        HttpRequest.executeNullable { api.getTrackerJourney(trackerId.value()) }

    /**
     * Paged in the same way as getJourneys, but without query options.
     */
    suspend fun getTransactions(page: Page): ApiResult<PagedContainer<Transaction>, CommonErrors> =
        pagedApiCall { api.getTransactions(page.items(), page.after()) }

    suspend fun getTransaction(transactionId: String): ApiResult<Transaction, CommonErrors> =
        apiCall { api.getTransaction(transactionId) }
}
