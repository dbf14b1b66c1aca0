/*
 * Read-only view of a billing transaction, either an invoice or a credit bill, exposing its
 * identifiers, amount, lifecycle status with timestamps, and billing account through accessor
 * methods.
 */
package com.zalririx.sdk.api.domains.invoice

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.user.payment.BillingAccount

interface Transaction {
    fun id(): String
    fun userId(): String
    fun type(): Type
    fun community(): String
    fun date(): ISO8601Date
    fun externalId(): String
    fun currency(): String
    fun amount(): Money
    fun status(): Status
    fun createdAt(): Instant
    fun openedAt(): Instant?
    fun settledAt(): Instant?
    fun billingAccount(): BillingAccount

    enum class Status {
        DRAFT, OPEN, SETTLED
    }

    enum class Type {
        INVOICE, CREDIT_BILL
    }
}
