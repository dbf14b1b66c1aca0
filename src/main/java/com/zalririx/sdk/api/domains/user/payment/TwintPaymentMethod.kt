/*
 * A Twint payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface TwintPaymentMethod : PaymentMethod
