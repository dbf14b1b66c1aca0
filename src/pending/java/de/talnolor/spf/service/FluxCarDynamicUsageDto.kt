/*
 * Maps a usage record to and from JSON with kotlinx.serialization, filling the abstract
 * DynamicUsageDto with descriptor properties typed as MoqoBookingStateResponseProperties; every
 * other field defaults to null, so missing keys decode as null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Because provider is marked Required, decoding fails when input lacks the provider key even
 * though it has a default.
 */
@Serializable
internal data class FluxCarDynamicUsageDto(
    override val content: DynamicUsageDataDto? = null,
    override val graphics: DynamicUsageGraphicDto? = null,
    override val maasTutorialUrl: String? = null,
    override val createdAt: String? = null,
    override val modifiedAt: String? = null,
    override val orderId: String? = null,
    override val bookingId: String? = null,
    override val customerUid: String? = null,
    @Required
    override val provider: String? = "flux",
    override val operations: List<UsageOperationDto>? = null,
    override val stateTimestamp: String? = null,
    override val state: UsageState? = null,
    override val stateDetailed: UsageStateDetailed? = null,
    override val descriptor: UsageDescriptorDto<MoqoBookingStateResponseProperties>? = null,
    override val priceInformation: List<UsagePriceInformation>? = null
) : DynamicUsageDto()
