/*
 * Holds the data for sharing by mail: a required recvAddr and optional comment, sendAddr and
 * sendName strings, converted by the Serializer object. Encoding writes recvAddr every time, and
 * writes each optional string only when it is non-null or when the encoder asks for defaults.
 * Decoding records one bit per element read and passes the mask to the seen1 constructor, which
 * requires bit 0 and sets unread optional strings to null. That constructor is the only one, so
 * code that builds a value directly must pass a mask with bit 0 set.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import talnolor.throwMissingFieldException

@Serializable
class HCIShareMail {
    val recvAddr: String
    val comment: String?
    val sendAddr: String?
    val sendName: String?

    // Bit n of seen1 is set when element n was read; recvAddr is required
    constructor(seen1: Int, recvAddr: String?, comment: String?, sendAddr: String?, sendName: String?) {
        // Example: seen1 = 6 (comment and sendAddr only) gives 6 and 1 = 0, so recvAddr is
        // reported missing before any field is set.
        if (1 != (seen1 and 1)) {
            throwMissingFieldException(seen1, 1, Serializer.descriptor)
        }
        this.recvAddr = recvAddr!!
        // An unread optional string becomes null, the same value serialize treats as its default,
        // so an omitted key round-trips unchanged.
        this.comment = if ((seen1 and 2) == 0) null else comment
        this.sendAddr = if ((seen1 and 4) == 0) null else sendAddr
        this.sendName = if ((seen1 and 8) == 0) null else sendName
    }

    companion object {
        fun serializer(): KSerializer<HCIShareMail> = Serializer
    }

    object Serializer : GeneratedSerializer<HCIShareMail> {
        /**
         * The element order here defines the indices 0–3 used in serialize, deserialize,
         * childSerializers and the seen1 bits.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIShareMail") {
            element("recvAddr", String.serializer().descriptor, isOptional = false)
            element("comment", String.serializer().nullable.descriptor, isOptional = true)
            element("sendAddr", String.serializer().nullable.descriptor, isOptional = true)
            element("sendName", String.serializer().nullable.descriptor, isOptional = true)
        }

        /**
         * Each entry matches the descriptor element of the same index; the three optional strings
         * use nullable serializers.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        override fun serialize(encoder: Encoder, value: HCIShareMail) {
            val desc = descriptor
            val out = encoder.beginStructure(desc)
            out.encodeStringElement(desc, 0, value.recvAddr)
            if (out.shouldEncodeElementDefault(desc, 1) || value.comment != null) {
                // The non-null String.serializer() suffices because
                // encodeNullableSerializableElement writes the null itself when comment is null.
                out.encodeNullableSerializableElement(desc, 1, String.serializer(), value.comment)
            }
            if (out.shouldEncodeElementDefault(desc, 2) || value.sendAddr != null) {
                out.encodeNullableSerializableElement(desc, 2, String.serializer(), value.sendAddr)
            }
            if (out.shouldEncodeElementDefault(desc, 3) || value.sendName != null) {
                out.encodeNullableSerializableElement(desc, 3, String.serializer(), value.sendName)
            }
            out.endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): HCIShareMail {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            var t0: String? = null
            var t1: String? = null
            var t2: String? = null
            var t3: String? = null
            var index = 0
            // Sequential decoding reads all four in order and sets index to 15, which satisfies
            // the recvAddr check.
            if (dec.decodeSequentially()) {
                t0 = dec.decodeStringElement(desc, 0)
                index = index or 1
                t1 = dec.decodeNullableSerializableElement(desc, 1, String.serializer(), null)
                index = index or 2
                t2 = dec.decodeNullableSerializableElement(desc, 2, String.serializer(), null)
                index = index or 4
                t3 = dec.decodeNullableSerializableElement(desc, 3, String.serializer(), null)
                index = index or 8
            } else {
                while (true) {
                    // Each recognised index sets its bit; -1 ends the loop, and an unknown index
                    // throws UnknownFieldException.
                    val b = dec.decodeElementIndex(desc)
                    when (b) {
                        -1 -> break
                        0 -> {
                            t0 = dec.decodeStringElement(desc, 0)
                            index = index or 1
                        }
                        1 -> {
                            t1 = dec.decodeNullableSerializableElement(desc, 1, String.serializer(), t1)
                            index = index or 2
                        }
                        2 -> {
                            t2 = dec.decodeNullableSerializableElement(desc, 2, String.serializer(), t2)
                            index = index or 4
                        }
                        3 -> {
                            t3 = dec.decodeNullableSerializableElement(desc, 3, String.serializer(), t3)
                            index = index or 8
                        }
                        else -> throw UnknownFieldException(b)
                    }
                }
            }
            dec.endStructure(desc)
            // A missing recvAddr is detected in the constructor, after endStructure has already
            // run.
            return HCIShareMail(index, t0, t1, t2, t3)
        }
    }
}
