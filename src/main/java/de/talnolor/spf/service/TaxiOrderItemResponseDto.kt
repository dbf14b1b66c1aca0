/*
 * Serializable taxi order item that fills OrderItemResponseDto's offer and bookingInformation with
 * Gefos-typed DTOs, both null when absent.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class TaxiOrderItemResponseDto(
    override val offer: OrderItemOfferDto<GefosOfferRequestProperties, DefaultOfferProperties>? = null,
    override val bookingInformation: BookingInformationDto<GefosBookingProperties>? = null
) : OrderItemResponseDto()
{
    /**
     * The serializer is taken from reflectiveSerializer.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<TaxiOrderItemResponseDto> = de.talnolor.data.json.reflectiveSerializer() }
}
