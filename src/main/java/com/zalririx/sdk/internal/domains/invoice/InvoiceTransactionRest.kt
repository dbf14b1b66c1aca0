/*
 * Maps an invoice transaction from the REST JSON onto the InvoiceTransaction interface, with each
 * accessor returning its constructor field as decoded. Custom serializers handle the item list and
 * timestamps, and the status is resolved through the serialization context.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import com.zalririx.sdk.api.domains.invoice.InvoiceTransaction
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.InvoiceItemListSerializer
import com.zalririx.sdk.internal.domains.user.payment.BillingAccountRest

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When this class is read polymorphically, "invoice" is the discriminator value that selects it.
 */
@Serializable
@SerialName("invoice")
internal data class InvoiceTransactionRest(
  @Serializable(with = InvoiceItemListSerializer::class)
  private val items: List<InvoiceItem>,
  private val id: String,
  private val externalId: String,
  private val userId: String,
  private val currency: String,
  private val amount: Money,
  private val community: String,
  @Serializable(with = InstantSerializer::class)
  private val createdAt: Instant,
  @Serializable(with = InstantSerializer::class)
  private val openedAt: Instant?,
  @Serializable(with = InstantSerializer::class)
  private val settledAt: Instant?,
  @SerialName("transactionDate")
  private val date: ISO8601Date,
  @Contextual
  private val status: Transaction.Status,
  private val billingAccount: BillingAccountRest,
) : InvoiceTransaction {
  override fun items(): List<InvoiceItem> = items

  override fun id(): String = id

  override fun externalId(): String = externalId

  override fun userId(): String = userId

  override fun currency(): String = currency

  override fun amount(): Money = amount

  override fun community(): String = community

  override fun createdAt(): Instant = createdAt

  override fun openedAt(): Instant? = openedAt

  override fun settledAt(): Instant? = settledAt

  /**
   * Filled from the JSON key "transactionDate", not "date".
   */
  override fun date(): ISO8601Date = date

  override fun status(): Transaction.Status = status

  /**
   * The REST billing account is returned as the BillingAccount interface.
   */
  override fun billingAccount(): BillingAccount = billingAccount

  /**
   * Fixed to INVOICE rather than read from the payload, so it always matches this class.
   */
  override fun type(): Transaction.Type = Transaction.Type.INVOICE
}
