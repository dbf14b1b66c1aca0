/*
 * Holds a product offer's signed offer string, external id and validity start date.
 */
package com.miravex.rmv30.data.models.products

import talnolor.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ProductOffer(
  val signedOffer: String,
  val externalId: String,
  val validFrom: Date)
