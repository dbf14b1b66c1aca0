/*
 * The coroutine form of the user's history: journeys and transactions.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider

/**
 * Each method forwards its arguments unchanged to the journey adapter.
 */
internal class PreviewHistoricalDataProviderImpl(
    private val adapter: RetrofitJourneyHttpAdapter,
) : PreviewHistoricalDataProvider {
    /**
     * No mapping, caching or error handling happens here: the result and any exception are the
     * adapter's own.
     */
    override suspend fun getJourneyV3s(page: Page, queryOptions: HistoricalDataProvider.JourneyQueryOptions) =
        adapter.getJourneys(page, queryOptions)

    override suspend fun getJourneyV3ById(journeyId: String) = adapter.getJourney(journeyId)

    override suspend fun getTransactions(page: Page) = adapter.getTransactions(page)

    override suspend fun getTransactionById(transactionId: String) = adapter.getTransaction(transactionId)
}
