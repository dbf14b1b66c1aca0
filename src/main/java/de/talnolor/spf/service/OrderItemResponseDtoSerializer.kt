/*
 * Chooses how one order item JSON object is decoded by reading the provider string nested in its
 * offer object. A matching provider selects a provider-specific item type, and anything else
 * selects DefaultOrderItemResponseDto.
 */
package de.talnolor.spf.service

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object OrderItemResponseDtoSerializer :
    JsonContentPolymorphicSerializer<OrderItemResponseDto>(OrderItemResponseDto::class) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<OrderItemResponseDto> {
        // Pick the concrete item type from the provider of the nested offer
        val providerType = element
            .jsonObject["offer"]
            ?.jsonObject
            ?.get("provider")
            ?.jsonPrimitive
            ?.content

        // A missing offer, a missing provider or an unlisted value all fall back to the default
        // type; for example, provider "tier" selects TierOrderItemResponseDto.
        return when (providerType) {
            "nextbike" -> NextBikeOrderItemResponseDto.serializer()
            "tier" -> TierOrderItemResponseDto.serializer()
            "taxi_deutschland" -> TaxiOrderItemResponseDto.serializer()
            else -> DefaultOrderItemResponseDto.serializer()
        }
    }
}
