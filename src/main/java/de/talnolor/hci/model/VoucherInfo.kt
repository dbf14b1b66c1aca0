/*
 * Maps VoucherInfo to a structure of two optional nullable strings, beginDate and beginTime,
 * through arrays lined up by index rather than one branch per field. names, serializers and
 * values() list the elements in the same order, and the constructor call in deserialize reads them
 * back by that position. Decoding starts from the defaults of VoucherInfo(), overwrites each slot
 * whose index the decoder reports and throws UnknownFieldException for any other index. Encoding
 * compares each value with the same defaults and skips it unless it differs or the format asks for
 * defaults.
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
 * The temporal validity of a booking object (BookingObj.voucher): the date and time it begins, unparsed.
 */
@Serializable(with = VoucherInfo.VoucherInfoSerializer::class)
class VoucherInfo(
    val beginDate: String? = null,
    val beginTime: String? = null
) {
    object VoucherInfoSerializer : GeneratedSerializer<VoucherInfo> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIVoucherInfo", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        /**
         * names and serializers are getters without backing fields, which lets descriptor,
         * declared above them, read names while it is being initialized; as stored vals they would
         * still be null at that point. Each access builds a new array.
         */
        private val names get() = arrayOf("beginDate", "beginTime")
        private val serializers: Array<KSerializer<*>> get() = arrayOf(String.serializer().nullable, String.serializer().nullable)

        /**
         * This order must match names, serializers and the constructor's v[0], v[1]; a new field
         * has to be added to all four in step.
         */
        private fun values(i: VoucherInfo): Array<Any?> = arrayOf(i.beginDate, i.beginTime)

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): VoucherInfo {
            val desc = descriptor
            val sers = serializers
            val v = values(VoucherInfo())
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
            // Example: input with only beginTime = "b" sets v to [null, "b"] and returns
            // VoucherInfo(null, "b").
            return VoucherInfo(v[0] as String?, v[1] as String?)
        }

        override fun serialize(encoder: Encoder, value: VoucherInfo) {
            val desc = descriptor
            val sers = serializers
            val output = encoder.beginStructure(desc)
            val v = values(value)
            val defaults = values(VoucherInfo())
            // A value equal to its default is written only when the format asks for defaults.
            for (i in sers.indices) {
                // Both defaults are null, so a value is written only when it is non-null, unless
                // shouldEncodeElementDefault is true; VoucherInfo("a", null) thus encodes as
                // beginDate alone.
                if (output.shouldEncodeElementDefault(desc, i) || v[i] != defaults[i]) {
                    output.encodeSerializableElement(desc, i, sers[i] as KSerializer<Any?>, v[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<VoucherInfo> by VoucherInfoSerializer

    companion object {
        fun serializer(): KSerializer<VoucherInfo> = VoucherInfoSerializer
    }
}
