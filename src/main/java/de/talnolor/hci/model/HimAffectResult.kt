/*
 * Models a service result made of a list of integer references, an optional HciCommon block and a
 * list of technical message strings, and supplies its own kotlinx.serialization serializer. The
 * companion's serializer() returns HimAffectResultSerializer. Its descriptor, childSerializers,
 * deserialize and serialize all address the three elements by the indices 0, 1 and 2 fixed in the
 * descriptor. Every element is optional: a missing one decodes to its constructor default, and
 * serialize leaves out values equal to those defaults unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import talnolor.Serializable2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Serializable2
class HimAffectResult
(
    val affLocRefL: List<Int> = listOf(),
    val common: HciCommon? = null,
    val techMsgL: List<String> = listOf()
)
        : ServiceResult()
{
    companion object
    {
        // Indexed like the descriptor elements. Slot 1 is null because childSerializers builds the
        // nullable HciCommon serializer itself, so only slots 0 and 2 may be dereferenced with !!.
        private val CHILD_SERIALIZERS: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(ArrayListSerializer(IntSerializer), null, ArrayListSerializer(StringSerializer))

        fun serializer(): KSerializer<HimAffectResult>
        {
            return HimAffectResultSerializer
        }
    }

    object HimAffectResultSerializer : GeneratedSerializer<HimAffectResult>
    {
        /**
         * Reports the serial name HCIServiceResult_HimAffect rather than the class name. The three
         * addElement calls fix indices 0 to 2, which every index used below must match.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_HimAffect", this, 3).apply {
            addElement("affLocRefL", isOptional = true)
            addElement("common", isOptional = true)
            addElement("techMsgL", isOptional = true)
        }

        override fun childSerializers(): Array<KSerializer<*>>
        {
            return arrayOf(CHILD_SERIALIZERS[0]!!, HciCommon.Serializer.nullable, CHILD_SERIALIZERS[2]!!)
        }

        override fun deserialize(decoder: Decoder): HimAffectResult
        {
            val desc = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            var affLocRefL: List<Int>? = null
            var common: HciCommon? = null
            var techMsgL: List<String>? = null
            // When the format promises all elements in descriptor order with none missing, each
            // one is read once at its fixed index with no earlier value.
            if (input.decodeSequentially())
            {
                affLocRefL = input.decodeSerializableElement(desc, 0, ArrayListSerializer(IntSerializer), null)
                common = input.decodeNullableSerializableElement(desc, 1, HciCommon.Serializer, null)
                techMsgL = input.decodeSerializableElement(desc, 2, ArrayListSerializer(StringSerializer), null)
            }
            else
            {
                // Otherwise keys may arrive in any order or be absent. decodeElementIndex yields
                // indices until -1 ends the structure, and each read receives the value decoded so
                // far for that key. An index outside 0..2 throws UnknownFieldException.
                loop@ while (true)
                {
                    when (val index = input.decodeElementIndex(desc))
                    {
                        -1 -> break@loop
                        0 -> affLocRefL = input.decodeSerializableElement(desc, 0, ArrayListSerializer(IntSerializer), affLocRefL)
                        1 -> common = input.decodeNullableSerializableElement(desc, 1, HciCommon.Serializer, common)
                        2 -> techMsgL = input.decodeSerializableElement(desc, 2, ArrayListSerializer(StringSerializer), techMsgL)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // Elements never seen are still null here and fall back to empty lists, matching the
            // constructor defaults, while common stays null.
            return HimAffectResult(affLocRefL ?: listOf(), common, techMsgL ?: listOf())
        }

        override fun serialize(encoder: Encoder, value: HimAffectResult)
        {
            val desc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            // List equality is structural, so any empty list counts as the default and is skipped.
            // For example, affLocRefL = [] writes nothing, and decoding that output yields
            // listOf() again.
            if (output.shouldEncodeElementDefault(desc, 0) || value.affLocRefL != listOf<Int>())
            {
                output.encodeSerializableElement(desc, 0, ArrayListSerializer(IntSerializer), value.affLocRefL)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.common != null)
            {
                output.encodeNullableSerializableElement(desc, 1, HciCommon.Serializer, value.common)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMsgL != listOf<String>())
            {
                output.encodeSerializableElement(desc, 2, ArrayListSerializer(StringSerializer), value.techMsgL)
            }
            output.endStructure(desc)
        }
    }
}
