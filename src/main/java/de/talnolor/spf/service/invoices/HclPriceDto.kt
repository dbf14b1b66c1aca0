/*
 * Serializable price record whose fields all default to null, so decoding accepts input that omits
 * any of them.
 */
package de.talnolor.spf.service.invoices

import kotlinx.serialization.Serializable

@Serializable
data class HclPriceDto(
  val gross: Int? = null,
  val taxes: Float? = null,
  val includedTaxes: Int? = null,
  val currency: String? = null
)
