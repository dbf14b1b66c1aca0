/*
 * Top-level order response; each item is decoded polymorphically through
 * OrderItemResponseDtoSerializer, while cart entries are kept as raw JSON elements of any kind,
 * despite their alias.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement as JsonObjectWrapper

@Serializable
data class OrderResponseDto(
    val id: Long? = null,
    val createdAt: String? = null,
    val orderNumber: String,
    val orderProcessId: String,
    val primaryMerchant: String? = null,
    val states: List<String>,
    val customer: OrderServiceCustomerDto,
    val items: List<OrderItemResponseDto>,
    val totalPriceWithTax: Int,
    val deviceId: String? = null,
    val expiredAt: Long? = null,
    val cart: List<JsonObjectWrapper>? = null,
) {
    /**
     * Calls to OrderResponseDto.serializer() return what reflectiveSerializer builds.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<OrderResponseDto> = de.talnolor.data.json.reflectiveSerializer() }
}
