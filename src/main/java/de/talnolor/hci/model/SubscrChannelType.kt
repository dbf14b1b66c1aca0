/*
 * Lists the subscription channel types, each with its wire string. The type has a lazily built
 * serializer and a lookup from wire string to constant.
 */
package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The SubscrChannelType constants, in the order of their serial names in SubscrChannelTypeSupplier
 * (HCISubscrChannelType).
 */
enum class SubscrChannelType(val value: String) {
    ANDROID("ANDROID"), EMAIL("EMAIL"), FBBOT("FBBOT"), INCOMP("INCOMP"), IPHONE("IPHONE"), JSON("JSON"), NOTIFY("NOTIFY"), SMS("SMS"), UNDEF("UNDEF"), VTT("VTT"), WEBPUSH("WEBPUSH"), WHATSAPP("WHATSAPP"), WINDOWS("WINDOWS"), XML("XML");

    companion object {
        /**
         * SubscrChannelTypeSupplier builds the serializer on first use. In PUBLICATION mode racing
         * threads may each run it, but only one result is kept.
         */
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, SubscrChannelTypeSupplier)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<SubscrChannelType> = cachedSerializer as KSerializer<SubscrChannelType>

        /**
         * The match is on value and is case-sensitive; an unknown string throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun from(value: String): SubscrChannelType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Illegal value: $value")
    }
}
