/*
 * A ApplePay payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface ApplePayPaymentMethod : PaymentMethod
