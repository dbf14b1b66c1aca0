/*
 * A GooglePay payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface GooglePayPaymentMethod : PaymentMethod
