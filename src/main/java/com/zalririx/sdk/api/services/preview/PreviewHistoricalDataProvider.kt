/*
 * Declares suspending read access to past journeys and transactions. Each call returns an
 * ApiResult that holds either the data or an error type specific to that call. The list calls take
 * a Page and return a PagedContainer, while the by-id calls take a string identifier.
 */
package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.error.GetJourneyV3ByIdError
import com.zalririx.sdk.api.error.GetJourneyV3sError
import com.zalririx.sdk.api.error.GetTransactionByIdError
import com.zalririx.sdk.api.error.GetTransactionsError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.HistoricalDataProvider

interface PreviewHistoricalDataProvider {

    /**
     * When no options are passed, the query uses
     * HistoricalDataProvider.JourneyQueryOptions.default.
     */
    suspend fun getJourneyV3s(
        page: Page,
        queryOptions: HistoricalDataProvider.JourneyQueryOptions = HistoricalDataProvider.JourneyQueryOptions.default
    ): ApiResult<PagedContainer<JourneyV3>, GetJourneyV3sError>

    suspend fun getJourneyV3ById(journeyId: String): ApiResult<JourneyV3, GetJourneyV3ByIdError>

    suspend fun getTransactions(page: Page): ApiResult<PagedContainer<Transaction>, GetTransactionsError>

    suspend fun getTransactionById(transactionId: String): ApiResult<Transaction, GetTransactionByIdError>
}
