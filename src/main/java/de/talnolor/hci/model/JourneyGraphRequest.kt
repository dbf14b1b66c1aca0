/*
 * Models a service request holding a required list of JourneyFilter values, an optional date
 * string and two boolean flags, together with the serializer that converts it. serializer()
 * returns JourneyGraphRequestSerializer, which reads and writes four elements by the indices fixed
 * in its descriptor. Decoding starts each local from its constructor default, so absent optional
 * keys keep those defaults, and a missing jnyFltrL is reported after the structure ends. Encoding
 * always writes jnyFltrL. Each other element is written only when it differs from its default or
 * the encoder requests defaults.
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
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.throwMissingFieldException

@Serializable2
class JourneyGraphRequest
(
    val jnyFltrL: List<JourneyFilter>,
    val date: String? = null,
    val getPasslist: Boolean = false,
    val getProductStartEndInfo: Boolean = true
)
        : HCIServiceRequest()
{
    companion object
    {
        // Only slot 0 is filled. childSerializers takes it with !! and builds the serializers for
        // date and both flags itself.
        private val CHILD_SERIALIZERS: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), null, null, null)

        fun serializer(): KSerializer<JourneyGraphRequest>
        {
            return JourneyGraphRequestSerializer
        }
    }

    object JourneyGraphRequestSerializer : GeneratedSerializer<JourneyGraphRequest>
    {
        /**
         * The serial name "de.talnolor.hci.model.HCIServiceRequest_JourneyGraph" is what the
         * descriptor reports, not the class name, so renaming the class leaves it unchanged.
         * Element indices follow the addElement order and must match CHILD_SERIALIZERS,
         * childSerializers and every index used below.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_JourneyGraph", this, 4).apply {
            addElement("jnyFltrL", isOptional = false)
            addElement("date", isOptional = true)
            addElement("getPasslist", isOptional = true)
            addElement("getProductStartEndInfo", isOptional = true)
        }

        override fun childSerializers(): Array<KSerializer<*>>
        {
            // The order must follow the descriptor: the list, then the nullable string, then the
            // two booleans at indices 2 and 3.
            return arrayOf(CHILD_SERIALIZERS[0]!!, StringSerializer.nullable, BooleanSerializer, BooleanSerializer)
        }

        override fun deserialize(decoder: Decoder): JourneyGraphRequest
        {
            val desc = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            var jnyFltrL: List<JourneyFilter>? = null
            var date: String? = null
            // These two locals start at the constructor defaults rather than null, because a plain
            // Boolean has no absent state. If the key never arrives, the default is passed on
            // unchanged.
            var getPasslist: Boolean = false
            var getProductStartEndInfo: Boolean = true
            // Sequential mode reads all four elements exactly once, in descriptor order.
            if (input.decodeSequentially())
            {
                jnyFltrL = input.decodeSerializableElement(desc, 0, ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), null)
                date = input.decodeNullableSerializableElement(desc, 1, StringSerializer, null)
                getPasslist = input.decodeBooleanElement(desc, 2)
                getProductStartEndInfo = input.decodeBooleanElement(desc, 3)
            }
            else
            {
                loop@ while (true)
                {
                    when (val index = input.decodeElementIndex(desc))
                    {
                        -1 -> break@loop
                        // Each branch passes the value read so far, so a repeated key is handed
                        // the earlier result, while the boolean branches simply overwrite.
                        0 -> jnyFltrL = input.decodeSerializableElement(desc, 0, ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), jnyFltrL)
                        1 -> date = input.decodeNullableSerializableElement(desc, 1, StringSerializer, date)
                        2 -> getPasslist = input.decodeBooleanElement(desc, 2)
                        3 -> getProductStartEndInfo = input.decodeBooleanElement(desc, 3)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // jnyFltrL is the only required element
            if (jnyFltrL == null) throwMissingFieldException(0, 1, desc)
            return JourneyGraphRequest(jnyFltrL!!, date, getPasslist, getProductStartEndInfo)
        }

        override fun serialize(encoder: Encoder, value: JourneyGraphRequest)
        {
            val desc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            // jnyFltrL is written unconditionally because its element is not optional and has no
            // default to compare against.
            output.encodeSerializableElement(desc, 0, ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), value.jnyFltrL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.date != null)
            {
                output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.date)
            }
            // getPasslist defaults to false, so it is written only when true. For example,
            // getPasslist = false with defaults not requested emits no key, and decoding gives
            // false back.
            if (output.shouldEncodeElementDefault(desc, 2) || value.getPasslist)
            {
                output.encodeBooleanElement(desc, 2, value.getPasslist)
            }
            // The test is inverted here because getProductStartEndInfo defaults to true. Only
            // false is written, and a missing key decodes back to true.
            if (output.shouldEncodeElementDefault(desc, 3) || !value.getProductStartEndInfo)
            {
                output.encodeBooleanElement(desc, 3, value.getProductStartEndInfo)
            }
            output.endStructure(desc)
        }
    }
}
