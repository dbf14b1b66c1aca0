/*
 * A Dankort payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface DankortPaymentMethod : ExpiringPaymentMethod
