/*
 * A ChinaUnionPay payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface ChinaUnionPayPaymentMethod : ExpiringPaymentMethod
