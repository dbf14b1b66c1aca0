/*
 * Holds one bike usage record as a kotlinx.serialization data class, overriding every
 * DynamicUsageDto property with a nullable default so that decoding tolerates absent fields, while
 * the descriptor is typed to NextbikeBookingStateProperties.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class FluxBikeDynamicUsageDto (
    override val content: DynamicUsageDataDto? = null,
    override val graphics: DynamicUsageGraphicDto? = null,
    override val maasTutorialUrl: String? = null,
    override val createdAt: String? = null,
    override val modifiedAt: String? = null,
    override val orderId: String? = null,
    override val bookingId: String? = null,
    override val customerUid: String? = null,
    @Required
    override val provider: String? = "nextbike-flux",
    override val operations: List<UsageOperationDto>? = null,
    override val stateTimestamp: String? = null,
    override val state: UsageState? = null,
    override val stateDetailed: UsageStateDetailed? = null,
    override val descriptor: UsageDescriptorDto<NextbikeBookingStateProperties>? = null,
    override val priceInformation: List<UsagePriceInformation>? = null
) : DynamicUsageDto()
