/*
 * Holds one nextbike usage record as a serializable subtype of DynamicUsageDto, overriding its
 * shared fields and adding nextbike fields for booking, customer, operations and expiry. Every
 * field defaults to null except provider, and the descriptor is typed to
 * NextbikeBookingStateProperties.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class NextBikeDynamicUsageDto(
    override val content: DynamicUsageDataDto? = null,
    override val graphics: DynamicUsageGraphicDto? = null,
    override val maasTutorialUrl: String? = null,
    override val createdAt: String? = null,
    val modifiedAt: String? = null,
    override val orderId: String? = null,
    val bookingId: String? = null,
    val customerUid: String? = null,
    @Required override val provider: String? = "nextbike",
    val operations: List<UsageOperationDto>? = null,
    val stateTimestamp: String? = null,
    override val state: UsageState? = null,
    override val descriptor: UsageDescriptorDto<NextbikeBookingStateProperties>? = null,
    val expiresAt: String? = null,
) : DynamicUsageDto()
{
    companion object { fun serializer(): kotlinx.serialization.KSerializer<NextBikeDynamicUsageDto> = de.talnolor.data.json.reflectiveSerializer() }
}
