/*
 * Carries a required address string with optional service days and data, and converts it with
 * kotlinx serialization. Its serializer numbers the elements 0 to 2 in constructor order.
 * Deserialize records arrived indices in a bitmask, fails when the address is absent, and leaves
 * the other two null when missing. Serialize always writes the address and writes each optional
 * element only when it is non-null or the format encodes defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.Serializable2

@Serializable2
class RssSubscription(

    val rssAddress: String,

    val serviceDays: ServiceDays? = null,

    val data: String? = null
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object RssSubscriptionSerializer : kotlinx.serialization.internal.GeneratedSerializer<RssSubscription> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.RssSubscription", this, 3).apply {
                // false marks rssAddress as required, which the check after decoding enforces.
                addElement("rssAddress", false)
                addElement("serviceDays", true)
                addElement("data", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer(), ServiceDays.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): RssSubscription {
            val desc = descriptor
            // Bits 1, 2 and 4 stand for rssAddress, serviceDays and data.
            var seen = 0
            var rssAddress: String? = null
            var serviceDays: ServiceDays? = null
            var data: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { rssAddress = decodeSerializableElement(desc, 0, String.serializer(), rssAddress); seen = seen or 1 }
                        1 -> { serviceDays = decodeSerializableElement(desc, 1, ServiceDays.serializer().nullable, serviceDays); seen = seen or 2 }
                        2 -> { data = decodeSerializableElement(desc, 2, String.serializer().nullable, data); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // With only data present, seen is 4 and (4 and 1) is 0, so the missing-field exception
            // is thrown before any object is constructed.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // After the check above, rssAddress was decoded by a non-nullable serializer, so the
            // cast cannot meet null.
            return RssSubscription(
                rssAddress = rssAddress as String,
                serviceDays = if ((seen and 2) != 0) serviceDays else null,
                data = if ((seen and 4) != 0) data else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: RssSubscription) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // rssAddress has no default, so it is written unconditionally, whatever the format's
            // default policy.
            output.encodeSerializableElement(desc, 0, String.serializer(), value.rssAddress)
            if (output.shouldEncodeElementDefault(desc, 1) || value.serviceDays != null) output.encodeSerializableElement(desc, 1, ServiceDays.serializer().nullable, value.serviceDays)
            if (output.shouldEncodeElementDefault(desc, 2) || value.data != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.data)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<RssSubscription> by RssSubscriptionSerializer

    companion object {
        /**
         * The companion hands out the same serializer object that the nested Serializer delegates
         * to.
         */
        fun serializer(): kotlinx.serialization.KSerializer<RssSubscription> = RssSubscriptionSerializer
    }
}
