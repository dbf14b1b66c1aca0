/*
 * Failures of get transaction by id.
 */
package com.zalririx.sdk.api.error

interface GetTransactionByIdError
