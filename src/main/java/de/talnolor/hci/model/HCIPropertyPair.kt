/*
 * Models a required pair of strings, a key and a value, that serializes under the short names k
 * and v. Decoding gathers both strings while setting bits 1 and 2 in a mask. The mask-taking
 * constructor checks that both bits are present before it assigns the fields. Encoding always
 * writes both elements, since neither one has a default.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.throwMissingFieldException

@Serializable
class HCIPropertyPair {
    val key: String
    val value: String

    constructor(key: String, value: String) {
        this.key = key
        this.value = value
    }

    // Used by the serializer: both fields are required
    constructor(seen0: Int, key: String?, value: String?) {
        // Mask 3 means both elements were seen. With mask 1, for example (only k present), the
        // mask is passed to throwMissingFieldException along with the expected mask 3 and the
        // descriptor.
        if (3 != (seen0 and 3)) {
            throwMissingFieldException(seen0, 3, HCIPropertyPairSerializer.descriptor)
        }
        // The !! assertions rely on the mask check above: a set bit means decodeStringElement
        // assigned the matching local.
        this.key = key!!
        this.value = value!!
    }

    companion object {
        fun serializer(): KSerializer<HCIPropertyPair> = HCIPropertyPairSerializer
    }

    object HCIPropertyPairSerializer : GeneratedSerializer<HCIPropertyPair> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPropertyPair", this, 2).apply {
            // false marks each element as required. The wire names k and v differ from the
            // property names key and value.
            addElement("k", false)
            addElement("v", false)
        }

        /**
         * There is no companion serializers array here because both elements are plain strings,
         * read and written with the string element calls directly.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

        override fun deserialize(decoder: Decoder): HCIPropertyPair {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            var bitMask0 = 0
            var local0: String? = null
            var local1: String? = null
            // In-order input reads k and then v and sets both bits, giving mask 3, which passes
            // the constructor's check.
            if (input.decodeSequentially()) {
                local0 = input.decodeStringElement(serialDesc, 0)
                bitMask0 = bitMask0 or 1
                local1 = input.decodeStringElement(serialDesc, 1)
                bitMask0 = bitMask0 or 2
            } else {
                var done = true
                // Elements may arrive in any order. An index outside 0 and 1 raises
                // UnknownFieldException, and a missing element leaves its bit clear for the
                // constructor to report.
                while (done) {
                    val index = input.decodeElementIndex(serialDesc)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> done = false
                        0 -> {
                            local0 = input.decodeStringElement(serialDesc, 0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = input.decodeStringElement(serialDesc, 1)
                            bitMask0 = bitMask0 or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(serialDesc)
            return HCIPropertyPair(bitMask0, local0, local1)
        }

        override fun serialize(encoder: Encoder, value: HCIPropertyPair) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            // Both elements are written every time, in index order. Nothing is skipped as a
            // default, because both fields are required.
            output.encodeStringElement(serialDesc, 0, value.key)
            output.encodeStringElement(serialDesc, 1, value.value)
            output.endStructure(serialDesc)
        }
    }
}
