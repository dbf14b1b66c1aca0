/*
 * Flattens a catalogue Product into tracking fields: internalId becomes sku, groupId becomes
 * category, and gross amount becomes price.
 */
package com.miravex.rmv30.data.models.tracking

import com.miravex.rmv30.data.models.products.Product

data class TrackingProduct
  (
  val sku: String,
  val name: String,
  val category: String,
  val price: Int
) {
  constructor(product: Product) : this(
    sku = product.internalId,
    name= product.name,
    category = product.additionalAttributes.groupId,
    price = product.price.grossAmount
  )
}
