/*
 * Holds one usage record as a serializable value, adding booking, customer, operation,
 * modification and expiry fields to the properties it overrides from DynamicUsageDto.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
public data class DefaultDynamicUsageDto(
    override val content: DynamicUsageDataDto? = null,
    override val graphics: DynamicUsageGraphicDto? = null,
    override val maasTutorialUrl: String? = null,
    override val createdAt: String? = null,
    val modifiedAt: String? = null,
    override val orderId: String? = null,
    val bookingId: String? = null,
    val customerUid: String? = null,
    override val provider: String? = null,
    val operations: List<UsageOperationDto>? = null,
    val stateTimestamp: String? = null,
    override val state: UsageState? = null,
    override val descriptor: UsageDescriptorDto<DefaultBookingStateResponseProperties>? = null,
    val expiresAt: String? = null,
    val usenticket: String? = null,
) : DynamicUsageDto()
{
    /**
     * serializer() returns whatever reflectiveSerializer yields for this type.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<DefaultDynamicUsageDto> = de.talnolor.data.json.reflectiveSerializer() }
}
