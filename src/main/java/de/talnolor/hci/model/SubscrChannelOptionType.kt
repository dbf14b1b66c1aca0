package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The type of a push channel's option (serial name HCISubscrChannelOptionType). PushRequestFactory and RequestBuilder
 * map PushChannel.ChannelOption.Type to it by constant name, so the constants are those of ChannelOption.Type, in its
 * order.
 */
enum class SubscrChannelOptionType {
    UNDEF, NO_SOUND, URL_PLANDATA_CHANGED, URL_REALTIME_EVENT, URL_OBSERVATION_END, QUERY_LINK_PARAMS, CUSTOMER_TYPE,
    SALUTATION, TITLE, FIRSTNAME, LASTNAME, REFID, TEXT, SILENT, INCOMP;

    companion object {
        private val cachedSerializer: KSerializer<SubscrChannelOptionType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCISubscrChannelOptionType", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<SubscrChannelOptionType> = cachedSerializer

        @JvmStatic
        fun from(value: String): SubscrChannelOptionType =
            entries.firstOrNull { it.name == value } ?: throw IllegalArgumentException("Illegal value: $value")
    }
}

/** The option type under the name PushRequestFactory uses. */
typealias ChannelOptionType = SubscrChannelOptionType
