/*
 * The items of an invoice, by kind.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.invoice.InvoiceItem

internal object InvoiceItemListSerializer : PolymorphicListSerializer<InvoiceItem>(InvoiceItem::class)
