/*
 * A EasyPay payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface EasyPayPaymentMethod : PaymentMethod
