/*
 * Failures of get payment profiles.
 */
package com.zalririx.sdk.api.error

interface GetPaymentProfilesError
