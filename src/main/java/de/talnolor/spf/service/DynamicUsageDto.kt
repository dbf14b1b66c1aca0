/*
 * Abstract usage record whose concrete subclass DynamicUsageDtoSerializer picks at decode time.
 * Subclasses supply the abstract fields. data, usageDescriptor and graphic default to content,
 * descriptor and graphics. origin, destination and cancellationFees default to null unless a
 * subclass overrides them.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable(with = DynamicUsageDtoSerializer::class)
abstract class DynamicUsageDto {
    abstract val content: DynamicUsageDataDto?
    abstract val graphics: DynamicUsageGraphicDto?
    abstract val maasTutorialUrl: String?
    abstract val createdAt: String?
    abstract val orderId: String?
    abstract val provider: String?
    abstract val state: UsageState?
    abstract val descriptor: UsageDescriptorDto<*>?

    open val data: DynamicUsageDataDto? get() = content
    open val usageDescriptor: UsageDescriptorDto<*>? get() = descriptor
    open val graphic: DynamicUsageGraphicDto? get() = graphics

    open val origin: String? get() = null
    open val destination: String? get() = null

    open val cancellationFees: String? get() = null
}
