/*
 * Maps the HCIPriceInfo element, with optional keys amount (Int) and currency (String), onto
 * PriceInfo by position rather than through one field per key. The names, serializers and values
 * arrays list the elements in one order, and that shared index links the descriptor, the decode
 * loop and the encode loop. deserialize starts from the defaults of an empty PriceInfo and
 * overwrites only the indices that arrive.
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
 * The price of a booking object (BookingObj.priceInfo, HCIBookingObjGroup.price): amount and currency.
 */
@Serializable(with = PriceInfo.PriceInfoSerializer::class)
class PriceInfo(
    val amount: Int? = null,
    val currency: String? = null
) {
    object PriceInfoSerializer : GeneratedSerializer<PriceInfo> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPriceInfo", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        /**
         * names and serializers are getters without backing fields, so the descriptor's
         * initializer above can call names, and each access builds a new array. Their order must
         * match values() and the constructor call in deserialize.
         */
        private val names get() = arrayOf("amount", "currency")
        private val serializers: Array<KSerializer<*>> get() = arrayOf(Int.serializer().nullable, String.serializer().nullable)

        private fun values(i: PriceInfo): Array<Any?> = arrayOf(i.amount, i.currency)

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): PriceInfo {
            val desc = descriptor
            val sers = serializers
            // Both slots start as the constructor defaults, null and null, so a missing key keeps
            // its default.
            val v = values(PriceInfo())
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in sers.indices -> v[index] = decodeSerializableElement(desc, index, sers[index] as KSerializer<Any?>, v[index])
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // For {"currency":"EUR"}, only index 1 is decoded, which gives PriceInfo(null, "EUR").
            return PriceInfo(v[0] as Int?, v[1] as String?)
        }

        override fun serialize(encoder: Encoder, value: PriceInfo) {
            val desc = descriptor
            val sers = serializers
            val output = encoder.beginStructure(desc)
            val v = values(value)
            val defaults = values(PriceInfo())
            // A value equal to its default is written only when the format asks for defaults.
            for (i in sers.indices) {
                // With amount 250 and currency null, only amount differs from its default, so
                // currency is left out unless the format encodes defaults.
                if (output.shouldEncodeElementDefault(desc, i) || v[i] != defaults[i]) {
                    output.encodeSerializableElement(desc, i, sers[i] as KSerializer<Any?>, v[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<PriceInfo> by PriceInfoSerializer

    companion object {
        fun serializer(): KSerializer<PriceInfo> = PriceInfoSerializer
    }
}
