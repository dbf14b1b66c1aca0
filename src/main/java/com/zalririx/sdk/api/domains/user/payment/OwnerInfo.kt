/*
 * Holds the payment methods that belong to an account owner, and builds OwnerInfoRest instances
 * through a static factory.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.OwnerInfoRest

/**
 * User owner related information.
 */
public interface OwnerInfo {
    /**
     * Owner related payment methods.
     */
    public fun paymentMethods(): List<PaymentMethod>

    /**
     * Passes the list to OwnerInfoRest without checks, so an empty list or duplicate methods are
     * accepted.
     */
    public companion object {
        /**
         * Create from payment methods.
         */
        @JvmStatic
        public fun create(
            paymentMethods: List<PaymentMethod>,
        ): OwnerInfo = OwnerInfoRest(paymentMethods)
    }
}
