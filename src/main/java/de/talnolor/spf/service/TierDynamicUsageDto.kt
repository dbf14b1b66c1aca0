/*
 * Carries a usage record for the tier provider, filling DynamicUsageDto's shared properties and
 * adding booking, customer, operation and timing fields; every field is nullable, and only
 * provider must be present when decoding.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Built with no arguments, every property is null except provider, which is tier.
 */
@Serializable
data class TierDynamicUsageDto(
    override val content: DynamicUsageDataDto? = null,

    override val graphics: DynamicUsageGraphicDto? = null,

    override val maasTutorialUrl: String? = null,

    override val createdAt: String? = null,

    val modifiedAt: String? = null,

    override val orderId: String? = null,

    val bookingId: String? = null,

    val customerUid: String? = null,

    // Always written and expected when decoding, even though it has a default
    @Required
    override val provider: String? = "tier",

    val operations: List<UsageOperationDto>? = null,

    val stateTimestamp: String? = null,

    override val state: UsageState? = null,

    override val descriptor: UsageDescriptorDto<TierBookingStateProperties>? = null,
    val expiresAt: String? = null,
) : DynamicUsageDto()
{
    /**
     * Delegates to reflectiveSerializer, whose type argument comes from the declared return type.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<TierDynamicUsageDto> = de.talnolor.data.json.reflectiveSerializer() }
}
