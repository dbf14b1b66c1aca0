/*
 * Holds one usage record from the ioki provider as a serializable value that overrides every
 * property of DynamicUsageDto. Its descriptor is typed with IokiBookingStateResponseProperties.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class IokiDynamicUsageDto(
    override val content: DynamicUsageDataDto? = null,
    override val graphics: DynamicUsageGraphicDto? = null,
    override val maasTutorialUrl: String? = null,
    override val createdAt: String? = null,
    override val modifiedAt: String? = null,
    override val orderId: String? = null,
    override val bookingId: String? = null,
    override val customerUid: String? = null,
    @Required
    override val provider: String? = "ioki",
    override val operations: List<UsageOperationDto>? = null,
    override val stateTimestamp: String? = null,
    override val state: UsageState? = null,
    override val stateDetailed: UsageStateDetailed? = null,
    override val descriptor: UsageDescriptorDto<IokiBookingStateResponseProperties>? = null,
    override val priceInformation: List<UsagePriceInformation>? = null,
) : DynamicUsageDto()
