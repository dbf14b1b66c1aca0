/*
 * Abstract base for order items; OrderItemResponseDtoSerializer picks the concrete subclass when
 * decoding JSON.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable(with = OrderItemResponseDtoSerializer::class)
abstract class OrderItemResponseDto {
    abstract val offer: OrderItemOfferDto<*, *>?
    abstract val bookingInformation: BookingInformationDto<*>?
}
