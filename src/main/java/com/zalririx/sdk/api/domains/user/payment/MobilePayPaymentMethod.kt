/*
 * A MobilePay payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface MobilePayPaymentMethod : PaymentMethod
