/*
 * A Byjuno payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface ByjunoPaymentMethod : PaymentMethod
