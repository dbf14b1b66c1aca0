/*
 * Invoice item for a batch of journeys billed together.
 */
package com.zalririx.sdk.api.domains.invoice

interface JourneyBatchInvoiceItem : InvoiceItem
