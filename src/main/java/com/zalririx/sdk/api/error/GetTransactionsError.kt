/*
 * Failures of get transactions.
 */
package com.zalririx.sdk.api.error

interface GetTransactionsError
