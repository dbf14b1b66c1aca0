/*
 * Holds a billing account decoded from REST JSON with kotlinx.serialization and serves it through
 * the BillingAccount accessors; the name and each tag are decoded with contextual serializers, so
 * the serializers module must register them.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.Tag
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import com.zalririx.sdk.api.domains.user.payment.BillingAccountName
import com.zalririx.sdk.api.domains.user.payment.OwnerInfo
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class BillingAccountRest(
  val ownerInfo: OwnerInfoRest?,
  val insolvent: Boolean = false,
  @Contextual val name: BillingAccountName,
  val tags: Set<@Contextual Tag>
) : BillingAccount {
  /**
   * The payload may omit this flag; it then decodes to the default, so this returns false.
   */
  override fun insolvent(): Boolean = insolvent
  override fun name(): BillingAccountName = name
  override fun ownerInfo(): OwnerInfo? = ownerInfo
  override fun tags(): Set<Tag> = tags
}
