/*
 * Failures of get payment profile.
 */
package com.zalririx.sdk.api.error

interface GetPaymentProfileError
