/*
 * A SepaLastschrift payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface SepaLastschriftPaymentMethod : PaymentMethod
