/*
 * Failures of create payment profile.
 */
package com.zalririx.sdk.api.error

interface CreatePaymentProfileError
