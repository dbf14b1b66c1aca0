/*
 * Describes a user's payment profile as an id, tags, a validated name and its billing account. The
 * companion factory assembles these into a PaymentProfileRest, so the billing account is normally
 * built first through BillingAccount.create.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag

/**
 * End-users payment profiles.
 */
public interface PaymentProfile {
    /**
     * The payment profile's id.
     */
    public fun id(): PaymentProfileId

    /**
     * Tags associated with the payment profile.
     */
    public fun tags(): Set<Tag>

    /**
     * Name of the payment profile.
     */
    public fun name(): PaymentProfileName

    /**
     * Billing account details of the payment profile.
     */
    public fun billingAccount(): BillingAccount

    /**
     * Stores every argument as given. Unlike BillingAccount.create, nothing is rebuilt or
     * defaulted, so tags must be supplied even when empty.
     */
    public companion object {
        /**
         * Create Payment Profile.
         */
        public fun create(
            id: PaymentProfileId,
            billingAccount: BillingAccount,
            tags: Set<Tag>,
            name: PaymentProfileName,
        ): PaymentProfile = PaymentProfileRest(
            id = id,
            billingAccount = billingAccount,
            tags = tags,
            name = name,
        )
    }
}
