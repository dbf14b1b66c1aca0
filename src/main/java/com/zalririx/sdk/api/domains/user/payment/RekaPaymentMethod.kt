/*
 * A Reka payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface RekaPaymentMethod : ExpiringPaymentMethod
