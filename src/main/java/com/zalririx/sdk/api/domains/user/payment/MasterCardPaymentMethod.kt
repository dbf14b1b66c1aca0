/*
 * A MasterCard payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface MasterCardPaymentMethod : ExpiringPaymentMethod
