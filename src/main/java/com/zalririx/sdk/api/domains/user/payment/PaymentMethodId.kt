/*
 * Wraps a payment method identifier string, and builds PaymentMethodIdRest instances through a
 * static factory.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * Value object for `id` attribute used in [PaymentMethod].
 */
public interface PaymentMethodId {

    /**
     * Get String representation.
     */
    public fun value(): String

    /**
     * Performs no validation; an empty or blank string is accepted, unlike the name factories.
     */
    public companion object {
        /**
         * Create from String.
         */
        @JvmStatic
        public fun create(value: String): PaymentMethodId = PaymentMethodIdRest(value)
    }
}
