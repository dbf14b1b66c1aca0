/*
 * Failures of active payment profile.
 */
package com.zalririx.sdk.api.error

interface ActivePaymentProfileError
