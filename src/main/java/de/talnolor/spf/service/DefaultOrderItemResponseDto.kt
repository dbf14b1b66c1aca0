/*
 * Serializable order item response that fills the inherited offer and booking information with
 * default property types; either may be null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class DefaultOrderItemResponseDto(
    override val offer: OrderItemOfferDto<OfferRequestProperties, DefaultOfferProperties>? = null,
    override val bookingInformation: BookingInformationDto<BookResponseProperties>? = null,
): OrderItemResponseDto()
{
    /**
     * Supplies the serializer from reflectiveSerializer in the JSON helper package.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<DefaultOrderItemResponseDto> = de.talnolor.data.json.reflectiveSerializer() }
}
