/*
 * Pairs a nextbike offer with its booking information as an OrderItemResponseDto subtype, fixing
 * both generic property types; either part may be null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class NextBikeOrderItemResponseDto(
    override val offer: OrderItemOfferDto<OfferRequestProperties, NextbikeOfferProperties>? = null,
    override val bookingInformation: BookingInformationDto<NextBikeBookingProperties>? = null,
) : OrderItemResponseDto()
{
    /**
     * The companion's serializer() delegates to reflectiveSerializer.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<NextBikeOrderItemResponseDto> = de.talnolor.data.json.reflectiveSerializer() }
}
