/*
 * A Visa payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface VisaPaymentMethod : ExpiringPaymentMethod
