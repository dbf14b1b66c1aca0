/*
 * Wraps a payment profile identifier string, and builds PaymentProfileIdRest instances through a
 * static factory.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.PaymentProfileIdRest

/**
 * Value object for `id` attribute used in [PaymentProfile].
 */
public interface PaymentProfileId {

    /**
     * Get String representation.
     */
    public fun value(): String

    /**
     * Performs no validation, so an empty or blank id is accepted, unlike
     * PaymentProfileName.create.
     */
    public companion object {
        /**
         * Create from String.
         */
        @JvmStatic
        public fun create(value: String): PaymentProfileId = PaymentProfileIdRest(value = value)
    }
}
