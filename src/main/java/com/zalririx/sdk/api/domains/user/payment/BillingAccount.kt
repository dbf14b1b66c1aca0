/*
 * Describes a billing account by its owner's payment methods, an insolvency flag, a validated name
 * and tags. The companion factories build a BillingAccountRest and rebuild the owner info from the
 * given OwnerInfo's payment method list.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag
import com.zalririx.sdk.internal.domains.user.payment.BillingAccountRest
import com.zalririx.sdk.internal.domains.user.payment.OwnerInfoRest

/**
 * Billing account details.
 */
public interface BillingAccount {
    /**
     * User owner related information.
     */
    public fun ownerInfo(): OwnerInfo?

    /**
     * Indicates whether the account is insolvent.
     */
    public fun insolvent(): Boolean

    /**
     * Name of the billing account.
     */
    public fun name(): BillingAccountName

    /**
     * Set of tags associated with the billing account.
     */
    public fun tags(): Set<Tag>

    /**
     * Two overloads: the short one fixes insolvent to false and tags to an empty set, and the long
     * one takes both explicitly. Both read only paymentMethods() from the given OwnerInfo and
     * store a new OwnerInfoRest, not the passed object.
     */
    public companion object {

        /**
         * Create billing account with ownerInfo and billing account name.
         */
        public fun create(
            ownerInfo: OwnerInfo,
            name: BillingAccountName,
        ): BillingAccount =
            BillingAccountRest(
                ownerInfo = OwnerInfoRest(ownerInfo.paymentMethods()),
                insolvent = false,
                name = name,
                tags = setOf(),
            )

        /**
         * Create billing account with ownerInfo, insolvent, name and tags.
         */
        public fun create(
            ownerInfo: OwnerInfo,
            insolvent: Boolean,
            name: BillingAccountName,
            tags: Set<Tag>,
        ): BillingAccount =
            BillingAccountRest(
                ownerInfo = OwnerInfoRest(ownerInfo.paymentMethods()),
                insolvent = insolvent,
                name = name,
                tags = tags,
            )
    }
}
