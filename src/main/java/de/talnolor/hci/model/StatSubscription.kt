/*
 * Reads and writes StatSubscription as a structure of four optional elements under the serial name
 * HCIStatSubscription. The addElement calls set the indices: jnyFltrL 0, monitorFlags 1,
 * serviceDays 2, regionId 3. childSerializers, deserialize and serialize all share those indices,
 * so the four must change together. Decoding records in a bit mask which elements arrived and
 * leaves the defaults for the rest. Encoding skips null lists, a null serviceDays and a zero
 * regionId unless the format asks for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A station or line subscription: the lines it filters for, the events to report, the days it is active on, and, for
 * a region subscription, the region's id (0 otherwise). Elements with a default are optional and are written only
 * when they differ from it.
 */
@Serializable(with = StatSubscription.StatSubscriptionSerializer::class)
class StatSubscription(
    val jnyFltrL: List<JourneyFilter>? = null,
    val monitorFlags: List<MonitorFlag>? = null,
    val serviceDays: ServiceDays? = null,
    val regionId: Int = 0
) {
    object StatSubscriptionSerializer : GeneratedSerializer<StatSubscription> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIStatSubscription", this, 4).apply {
                addElement("jnyFltrL", true)
                addElement("monitorFlags", true)
                addElement("serviceDays", true)
                addElement("regionId", true)
            }

        /**
         * Element descriptors come from this array in index order. The nullable wrappers let an
         * explicit null in the input decode as null. Each call builds new list serializers, as do
         * the decode and encode branches.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(JourneyFilter.serializer()).nullable, ListSerializer(SubscrMonitorFlags.serializer()).nullable, ServiceDays.serializer().nullable, Int.serializer())

        override fun deserialize(decoder: Decoder): StatSubscription {
            val desc = descriptor
            // Bit 1 shl index is set for each element read: input carrying jnyFltrL and regionId
            // leaves seen = 1 or 8 = 9.
            var seen = 0
            var jnyFltrL: List<JourneyFilter>? = null
            var monitorFlags: List<MonitorFlag>? = null
            var serviceDays: ServiceDays? = null
            var regionId = 0
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // An explicit null for jnyFltrL also sets the bit and yields null, the
                        // same result as an absent key.
                        0 -> { jnyFltrL = decodeSerializableElement(desc, 0, ListSerializer(JourneyFilter.serializer()).nullable, jnyFltrL); seen = seen or 1 }
                        1 -> { monitorFlags = decodeSerializableElement(desc, 1, ListSerializer(SubscrMonitorFlags.serializer()).nullable, monitorFlags); seen = seen or 2 }
                        2 -> { serviceDays = decodeSerializableElement(desc, 2, ServiceDays.serializer().nullable, serviceDays); seen = seen or 4 }
                        3 -> { regionId = decodeIntElement(desc, 3); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Each argument takes the decoded value when its bit is set and the constructor
            // default otherwise. With seen = 9, monitorFlags and serviceDays come out null.
            return StatSubscription(
                jnyFltrL = if ((seen and 1) != 0) jnyFltrL else null,
                monitorFlags = if ((seen and 2) != 0) monitorFlags else null,
                serviceDays = if ((seen and 4) != 0) serviceDays else null,
                regionId = if ((seen and 8) != 0) regionId else 0
            )
        }

        override fun serialize(encoder: Encoder, value: StatSubscription) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The test is against null, not emptiness: jnyFltrL = emptyList() is written as an
            // empty list, while null is left out. With defaults not requested,
            // StatSubscription(regionId = 12) writes only regionId.
            if (output.shouldEncodeElementDefault(desc, 0) || value.jnyFltrL != null) output.encodeSerializableElement(desc, 0, ListSerializer(JourneyFilter.serializer()).nullable, value.jnyFltrL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.monitorFlags != null) output.encodeSerializableElement(desc, 1, ListSerializer(SubscrMonitorFlags.serializer()).nullable, value.monitorFlags)
            if (output.shouldEncodeElementDefault(desc, 2) || value.serviceDays != null) output.encodeSerializableElement(desc, 2, ServiceDays.serializer().nullable, value.serviceDays)
            if (output.shouldEncodeElementDefault(desc, 3) || value.regionId != 0) output.encodeIntElement(desc, 3, value.regionId)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<StatSubscription> by StatSubscriptionSerializer

    companion object {
        fun serializer(): KSerializer<StatSubscription> = StatSubscriptionSerializer
    }
}

/** The name SubscribeContinuation uses for the station/line subscription. */
typealias ServiceSubscription = StatSubscription
