/*
 * A AmericanExpress payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface AmericanExpressPaymentMethod : ExpiringPaymentMethod
