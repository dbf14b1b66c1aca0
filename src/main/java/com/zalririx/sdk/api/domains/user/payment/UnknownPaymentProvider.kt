/*
 * A payment provider this SDK does not know.
 */
package com.zalririx.sdk.api.domains.user.payment

interface UnknownPaymentProvider : PaymentProvider
