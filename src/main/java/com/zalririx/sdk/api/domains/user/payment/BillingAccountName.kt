/*
 * Wraps a billing account name and rejects blank input in its factory before building a
 * BillingAccountNameRest.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.BillingAccountNameRest
import kotlin.text.isBlank

/**
 * Value object for `name` attribute used in [BillingAccount].
 */
public interface BillingAccountName {

    /**
     * Get String representation.
     */
    public fun value(): String

    public companion object {
        /**
         * Create from String. The value must not be blank.
         */
        @JvmStatic
        public fun create(value: String): BillingAccountName {
            requireNotNull(value)
            // isBlank counts whitespace-only text as blank, so "   " throws
            // IllegalArgumentException with this message. "a " passes and is stored untrimmed.
            require(!value.isBlank()) { "Argument should not be empty" }
            return BillingAccountNameRest(value)
        }
    }
}
