/*
 * A Jcb payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface JcbPaymentMethod : ExpiringPaymentMethod
