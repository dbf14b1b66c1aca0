/*
 * Wraps a payment profile name and rejects blank input in its factory before building a
 * PaymentProfileNameRest.
 */
package com.zalririx.sdk.api.domains.user.payment

import kotlin.text.isBlank

/**
 * Value object for `name` attribute used in [PaymentProfile].
 */
public interface PaymentProfileName {

    /**
     * Get String representation.
     */
    public fun value(): String

    public companion object {
        /**
         * Create from String. The value must not be blank.
         */
        @JvmStatic
        public fun create(value: String): PaymentProfileName {
            requireNotNull(value)
            // Uses the same rule as BillingAccountName: whitespace-only text throws
            // IllegalArgumentException, while text with surrounding spaces is kept as is.
            require(!value.isBlank()) { "Argument should not be empty" }
            return PaymentProfileNameRest(value = value)
        }
    }
}
