/*
 * Chooses the concrete DynamicUsageDto deserializer by reading the JSON object before decoding it.
 * It reads the provider string first, and then the matching subclass serializer decodes the whole
 * element.
 */
package de.talnolor.spf.service

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object DynamicUsageDtoSerializer : JsonContentPolymorphicSerializer<DynamicUsageDto>(DynamicUsageDto::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out DynamicUsageDto> {
        // The "provider" field decides which concrete DTO is deserialized
        val provider = element.jsonObject["provider"]?.jsonPrimitive?.content

        // Matching is exact and case-sensitive, so a missing or unlisted provider such as "Tier"
        // falls back to DefaultDynamicUsageDto.
        return when (provider) {
            "tier" -> TierDynamicUsageDto.serializer()
            "nextbike" -> NextBikeDynamicUsageDto.serializer()
            "taxi_deutschland" -> TaxiDynamicUsageDto.serializer()
            else -> DefaultDynamicUsageDto.serializer()
        }
    }
}
