/*
 * Specializes the order item response to Tier offer context, offer properties and booking
 * properties, with both parts optional.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class TierOrderItemResponseDto(
    override val offer: OrderItemOfferDto<TierOfferContext, TierOfferProperties>? = null,
    override val bookingInformation: BookingInformationDto<TierBookingProperties>? = null
) : OrderItemResponseDto()
{
    /**
     * Serializer comes from reflectiveSerializer, typed to this class.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<TierOrderItemResponseDto> = de.talnolor.data.json.reflectiveSerializer() }
}
