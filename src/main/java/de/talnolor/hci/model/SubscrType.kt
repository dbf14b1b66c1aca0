package de.talnolor.hci.model

import talnolor.EnumSerialDescriptors
import talnolor.KSerializer

/**
 * The subscription types a push channel supports (serial name HCISubscrType). PushRequestFactory maps
 * PushChannel.SupportedSubscription to it by constant name, so the constants are those of
 * SupportedSubscription, in its order.
 */
enum class SubscrType {
    UNDEF, DETAILS_JOURNEY, DETAILS_CONNECTION, DETAILS_INTERVAL, STATISTICS_REGION, STATISTICS_LINE,
    STATISTICS_STOP, STATISTICS_ORGANISATION, FEED_RSS, FEED_TWITTER, INCOMP;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION) {
            EnumSerialDescriptors.createSimpleEnumDescriptor("de.talnolor.hci.model.HCISubscrType", entries.toTypedArray())
        }

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<SubscrType> = cachedSerializer as KSerializer<SubscrType>

        @JvmStatic
        fun from(value: String): SubscrType =
            entries.firstOrNull { it.name == value } ?: throw IllegalArgumentException("Illegal value: $value")
    }
}
