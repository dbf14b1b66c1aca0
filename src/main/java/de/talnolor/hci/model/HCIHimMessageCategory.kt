/*
 * Converts HCIHimMessageCategory, a required integer id with an optional name, through a
 * hand-written kotlinx.serialization serializer. The descriptor fixes id at index 0 and name at
 * index 1. The deserialize method reads them in one pass or key by key, tracks which appeared in a
 * bit field, and checks for a missing id. Encoding always writes id, and writes name only when it
 * is non-null or defaults are requested.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

/**
 * HimMessageCategory
 */
@Serializable
class HCIHimMessageCategory(
    /**
     * Category ID.
     */
    val id : Int,
    /**
     * Name of the category (if available).
     */
    val name : String? = null
) {

    companion object {
        fun serializer(): KSerializer<HCIHimMessageCategory> = Serializer
    }

    object Serializer : GeneratedSerializer<HCIHimMessageCategory> {
        /**
         * The count 2 is the number of elements; id is added as required with false, and name as
         * optional with true.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimMessageCategory", this, 2)
            .apply {
                addElement("id", false)
                addElement("name", true)
            }

        /**
         * The id element uses the plain Int serializer, and name is wrapped in nullable to match
         * its type.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Int.serializer(),
            String.serializer().nullable
        )

        override fun deserialize(decoder: Decoder): HCIHimMessageCategory {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            var bitField: Int
            // Zero is only a placeholder: whether id was read is judged from bit 1, not from this
            // value.
            var vALUEID: Int = 0
            var valueNAME: String? = null
            if (input.decodeSequentially()) {
                // decodeIntElement reads a primitive int, so id is never null in either path.
                vALUEID = input.decodeIntElement(desc, 0)
                valueNAME = input.decodeNullableSerializableElement(
                    desc,
                    1,
                    String.serializer()
                )
                // 3 sets both bits, so sequential input always passes the id check.
                bitField = 3
            } else {
                var loop = true
                bitField = 0
                while (loop) {
                    when (val elementIndex = input.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> loop = false
                        0 -> {
                            vALUEID = input.decodeIntElement(desc, 0)
                            bitField = bitField or 1
                        }
                        1 -> {
                            // If name appears more than once, the earlier value is given as the
                            // merge base.
                            valueNAME = input.decodeNullableSerializableElement(
                                desc,
                                1,
                                String.serializer(),
                                valueNAME
                            )
                            bitField = bitField or 2
                        }
                        else -> {
                            throw UnknownFieldException(elementIndex)
                        }
                    }
                }
            }
            input.endStructure(desc)
            // "id" is required
            if (1 != (bitField and 1)) {
                // Example: input carrying only name leaves bitField at 2, and 2 and 1 gives 0, so
                // this call receives the seen mask 2 and the required mask 1.
                throwMissingFieldException(bitField, 1, descriptor)
            }
            return HCIHimMessageCategory(
                vALUEID,
                valueNAME
            )
        }

        override fun serialize(encoder: Encoder, value: HCIHimMessageCategory) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The id element is written unconditionally, since it has no default.
            output.encodeIntElement(desc, 0, value.id)
            // A null name is skipped unless the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 1) || value.name != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    1,
                    String.serializer(),
                    value.name
                )
            }
            output.endStructure(desc)
        }
    }
}
