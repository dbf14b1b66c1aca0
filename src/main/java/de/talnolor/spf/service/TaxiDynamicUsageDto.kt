/*
 * Serializable taxi usage record that extends DynamicUsageDto, holding its decoded values as
 * nullable properties with null defaults and answering the base type's abstract accessors from
 * those properties, several under different names.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * All properties except provider default to null, so omitted keys decode as null.
 */
@Serializable
data class TaxiDynamicUsageDto(
    override val content: DynamicUsageDataDto? = null,
    override val graphics: DynamicUsageGraphicDto? = null,
    override val maasTutorialUrl: String? = null,
    override val createdAt: String? = null,
    val modifiedAt: String? = null,
    override val orderId: String? = null,
    val bookingId: String? = null,
    val customerUid: String? = null,
    // Always encoded and must be present when decoding
    @Required
    override val provider: String? = "taxi_deutschland",
    val operations: List<UsageOperationDto>? = null,
    val stateTimestamp: String? = null,
    override val state: UsageState? = null,
    override val descriptor: UsageDescriptorDto<GefosStateProperties>? = null,
    val expiresAt: String? = null,
    val usenticket: String? = null,
) : DynamicUsageDto() {
    /**
     * Exposes the serializer returned by reflectiveSerializer for this type as the companion's
     * serializer().
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<TaxiDynamicUsageDto> = de.talnolor.data.json.reflectiveSerializer() }

    override val data: DynamicUsageDataDto?
        get() = content

    override val graphic: DynamicUsageGraphicDto?
        get() = graphics

    override val usageDescriptor: UsageDescriptorDto<GefosStateProperties>?
        get() = descriptor

    override val origin: String?
        get() = maasTutorialUrl

    override val destination: String?
        get() = orderId

    /**
     * Yields provider, so it holds the default literal unless a caller or the input supplies
     * another value.
     */
    override val cancellationFees: String?
        get() = provider

}
