/*
 * Holds a credit card's expiry month and year, and builds PaymentMethodExpiryRest instances
 * through a static factory.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest

/**
 * Expiry details of a credit card payment method.
 */
public interface PaymentMethodExpiry {
    /**
     * Expiration month of the credit card.
     */
    public val month: Int

    /**
     * Expiration year of the credit card.
     */
    public val year: Int

    public companion object {
        /**
         * Passes month and year through without range checks, so values such as month 13 or year 0
         * are accepted here.
         */
        @JvmStatic
        public fun create(
            month: Int,
            year: Int,
        ): PaymentMethodExpiry = PaymentMethodExpiryRest(
            month = month,
            year = year,
        )
    }
}
