package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * Decoding picks the concrete subclass from the JSON "provider" field through
 * DynamicUsageDtoSerializer.
 */
@Serializable(with = DynamicUsageDtoSerializer::class)
abstract class DynamicUsageDto {
    abstract val data: DynamicUsageDataDto
    abstract val provider: String

    abstract val usageDescriptor: UsageDescriptorDto
    abstract val graphic: DynamicUsageGraphicDto

    abstract val origin: String
    abstract val destination: String

    abstract val cancellationFees: String
    abstract val state: UsageState
}
