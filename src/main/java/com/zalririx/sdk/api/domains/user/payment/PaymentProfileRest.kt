/*
 * Serializable payment profile record whose PaymentProfile accessors return its constructor
 * properties directly.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PaymentProfileRest(
    @Contextual val id: PaymentProfileId,
    @Contextual val billingAccount: BillingAccount,
    val tags: Set<@Contextual Tag>,
    @Contextual val name: PaymentProfileName,
) : PaymentProfile {
    override fun billingAccount(): BillingAccount = billingAccount

    override fun id(): PaymentProfileId = id

    override fun name(): PaymentProfileName = name

    override fun tags(): Set<Tag> = tags
}
