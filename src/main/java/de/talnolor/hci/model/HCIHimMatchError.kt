/*
 * Holds an error entry with an integer code, an optional context string and two more integers, idx
 * and puic, plus a serializer in plugin form. Decoding records the keys it reads in a 4-bit mask
 * and gives absent ones the constructor default: 0 for the integers and null for ctx. Encoding
 * skips any field equal to that default unless the format requests defaults. Indexes in the
 * descriptor, childSerializers and both methods must stay aligned.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

/**
 * Error (HCIHimMatchError)
 */
@Serializable
class HCIHimMatchError(
    /**
     * Error code
     */
    val code: Int = 0,

    /**
     * Error context
     */
    val ctx: String? = null,

    val idx: Int = 0,

    val puic: Int = 0
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIHimMatchErrorSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIHimMatchError> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimMatchError", this, 4).apply {
                addElement("code", true)
                addElement("ctx", true)
                addElement("idx", true)
                addElement("puic", true)
            }

        /**
         * The integer fields use the non-null Int serializer, matching their 0 defaults. Only ctx
         * is nullable.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Int.serializer(), String.serializer().nullable, Int.serializer(), Int.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIHimMatchError {
            val desc = descriptor
            // Bits 1, 2, 4 and 8 mark code, ctx, idx and puic. Input with only code and puic gives
            // seen = 9.
            var seen = 0
            // The Int locals are nullable only to mark them as not yet read. The mask decides
            // whether their value is used.
            var code: Int? = null
            var ctx: String? = null
            var idx: Int? = null
            var puic: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { code = decodeSerializableElement(desc, 0, Int.serializer(), code); seen = seen or 1 }
                        1 -> { ctx = decodeSerializableElement(desc, 1, String.serializer().nullable, ctx); seen = seen or 2 }
                        2 -> { idx = decodeSerializableElement(desc, 2, Int.serializer(), idx); seen = seen or 4 }
                        3 -> { puic = decodeSerializableElement(desc, 3, Int.serializer(), puic); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // With seen = 9, idx becomes 0 and ctx becomes null, while code and puic keep their
            // decoded values.
            return HCIHimMatchError(
                code = if ((seen and 1) != 0) code as Int else 0,
                ctx = if ((seen and 2) != 0) ctx else null,
                idx = if ((seen and 4) != 0) idx as Int else 0,
                puic = if ((seen and 8) != 0) puic as Int else 0
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIHimMatchError) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A code of 0 is not written unless defaults are requested, and decoding the missing
            // key yields 0 again. After decoding, a real 0 and an absent code cannot be told
            // apart.
            if (output.shouldEncodeElementDefault(desc, 0) || value.code != 0) output.encodeSerializableElement(desc, 0, Int.serializer(), value.code)
            if (output.shouldEncodeElementDefault(desc, 1) || value.ctx != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.ctx)
            if (output.shouldEncodeElementDefault(desc, 2) || value.idx != 0) output.encodeSerializableElement(desc, 2, Int.serializer(), value.idx)
            if (output.shouldEncodeElementDefault(desc, 3) || value.puic != 0) output.encodeSerializableElement(desc, 3, Int.serializer(), value.puic)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCIHimMatchError> = HCIHimMatchErrorSerializer
    }
}
