/*
 * Holds one offer for an order item as a serializable record, pairing fixed fields with typed
 * offer and request properties and raw JSON for requirements and shop properties.
 */
package de.talnolor.spf.service

import kotlinx.serialization.json.JsonElement as JsonObjectWrapper
import kotlinx.serialization.Serializable

/**
 * Fields with a null default may be missing from decoded input. The two type parameters fix the
 * concrete offer and request property classes, so serializing needs a serializer for each.
 */
@Serializable
data class OrderItemOfferDto<TR : OfferRequestProperties, TO : OfferProperties>(
    val id: String,
    val context: String,
    val flow: String,
    val name: String? = null,
    val description: String? = null,
    val product: String,
    val provider: String,
    val requirements: List<JsonObjectWrapper>? = null,
    val price: Long,
    val estimatedPrice: Boolean? = null,
    val currency: String,
    val parameters: List<OrderItemOfferParameterDto>? = null,
    val offerId: String? = null,
    val offerProperties: TO? = null,
    val requestProperties: TR? = null,
    val merchant: String? = null,
    val shopProperties: JsonObjectWrapper? = null,
    val from: String? = null,
    val to: String? = null,
    val regionalCode: String? = null,
    val note: String? = null,
    val validUntil: Long? = null,
)
