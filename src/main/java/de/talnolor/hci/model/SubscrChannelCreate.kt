/*
 * Encodes and decodes a request that creates a subscription channel, through a hand-written
 * kotlinx.serialization GeneratedSerializer. type and userId are required and have no defaults;
 * the other seven fall back to empty lists, true for active, or null. deserialize accepts elements
 * in any order, records each one in a nine-bit mask, rejects input that lacks either required
 * element, and only then builds the object. serialize always writes the two required elements and
 * writes the rest only when they differ from their defaults or the format asks for defaults.
 * fieldSerializers, the descriptor, childSerializers and both methods share one element order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * type and userId come first and have no defaults, matching the false optional flag they receive
 * in the descriptor.
 */
@Serializable
class SubscrChannelCreate(

    val type: SubscrChannelType,

    val userId: String,

    var options: List<SubscrChannelOption> = emptyList(),

    val subscrTypes: List<SubscrType> = emptyList(),

    val active: Boolean = true,

    val address: String? = null,

    val channelId: String? = null,

    val language: String? = null,

    val name: String? = null

) : HCIServiceRequest() {
    companion object {
        /**
         * Only slots 0, 2 and 3 are filled, for type, options and subscrTypes. The other elements
         * use serializers named directly in each method, so the null slots are never dereferenced.
         */
        val fieldSerializers = arrayOf<KSerializer<*>?>(
            SubscrChannelType.serializer(),
            null,
            ArrayListSerializer(SubscrChannelOption.Serializer),
            ArrayListSerializer(SubscrType.serializer()),
            null,
            null,
            null,
            null,
            null
        )

        /**
         * The return type is KSerializer<Any>, so decoding yields Any, and encoding anything other
         * than a SubscrChannelCreate fails at the cast in serialize.
         */
        fun serializer(): KSerializer<Any> = SubscrChannelCreateSerializer
    }

    object SubscrChannelCreateSerializer : GeneratedSerializer<Any> {
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceRequest_SubscrChannelCreate",
            this,
            9
        ).apply {
            // The false flag marks type and userId as required, while the seven elements added
            // with true may be absent.
            addElement("type", false)
            addElement("userId", false)
            addElement("options", true)
            addElement("subscrTypes", true)
            addElement("active", true)
            addElement("address", true)
            addElement("channelId", true)
            addElement("language", true)
            addElement("name", true)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

        /**
         * BooleanSerializer and the plain StringSerializer for userId are not wrapped nullable
         * because active and userId are non-null properties.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val unboxed = fieldSerializers
            return arrayOf(
                unboxed[0]!!,
                StringSerializer,
                unboxed[2]!!,
                unboxed[3]!!,
                BooleanSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable
            )
        }

        override fun deserialize(decoder: Decoder): Any {
            val localDesc = descriptor
            val output = decoder.beginStructure(localDesc)
            val unboxed = fieldSerializers
            var mask: Int
            // The locals start unassigned. The sequential branch sets each one, and the other
            // branch clears all nine before its loop, so both paths leave every local definitely
            // assigned.
            var type: Any?
            var userId: String?
            var options: Any?
            var subscrTypes: Any?
            var active: Boolean
            var address: Any?
            var channelId: Any?
            var language: Any?
            var name: Any?
            if (output.decodeSequentially()) {
                // sequential decoding: every element comes in order
                type = output.decodeSerializableElement(localDesc, 0, unboxed[0], null)
                // userId and active use primitive element decoders, which take no earlier value,
                // unlike the serializable elements around them.
                userId = output.decodeStringElement(localDesc, 1)
                options = output.decodeSerializableElement(localDesc, 2, unboxed[2], null)
                subscrTypes = output.decodeSerializableElement(localDesc, 3, unboxed[3], null)
                active = output.decodeBooleanElement(localDesc, 4)
                address = output.decodeNullableSerializableElement(localDesc, 5, StringSerializer, null)
                channelId = output.decodeNullableSerializableElement(localDesc, 6, StringSerializer, null)
                language = output.decodeNullableSerializableElement(localDesc, 7, StringSerializer, null)
                name = output.decodeNullableSerializableElement(localDesc, 8, StringSerializer, null)
                // 511 sets all nine bits, so the required-field check passes and no defaults are
                // applied.
                mask = 511
            } else {
                var reading = true
                type = null
                userId = null
                options = null
                subscrTypes = null
                // false is only a placeholder. If active never arrives, bit 4 stays clear and the
                // constructor receives true instead.
                active = false
                address = null
                channelId = null
                language = null
                name = null
                mask = 0
                while (reading) {
                    // -1 ends the loop and any other index outside 0..8 throws UnknownFieldException. A repeated
                    // element overwrites the earlier value, which D and A receive as their last
                    // argument.
                    val idx = output.decodeElementIndex(localDesc)
                    when (idx) {
                        -1 -> {
                            reading = false
                        }
                        0 -> {
                            type = output.decodeSerializableElement(localDesc, 0, unboxed[0], type)
                            mask = mask or 0b1
                        }
                        1 -> {
                            // A repeated userId replaces the first one outright, since
                            // decodeStringElement takes no earlier value.
                            userId = output.decodeStringElement(localDesc, 1)
                            mask = mask or 0b10
                        }
                        2 -> {
                            options = output.decodeSerializableElement(localDesc, 2, unboxed[2], options)
                            mask = mask or 0b100
                        }
                        3 -> {
                            subscrTypes = output.decodeSerializableElement(localDesc, 3, unboxed[3], subscrTypes)
                            mask = mask or 0b1000
                        }
                        4 -> {
                            active = output.decodeBooleanElement(localDesc, 4)
                            mask = mask or 0b10000
                        }
                        5 -> {
                            address = output.decodeNullableSerializableElement(localDesc, 5, StringSerializer, address)
                            mask = mask or 0b100000
                        }
                        6 -> {
                            channelId = output.decodeNullableSerializableElement(localDesc, 6, StringSerializer, channelId)
                            mask = mask or 0b1000000
                        }
                        7 -> {
                            language = output.decodeNullableSerializableElement(localDesc, 7, StringSerializer, language)
                            mask = mask or 0b10000000
                        }
                        8 -> {
                            name = output.decodeNullableSerializableElement(localDesc, 8, StringSerializer, name)
                            mask = mask or 0b100000000
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            // Closed before the required-field check, so a missing element is reported only after
            // the whole structure has been read.
            output.endStructure(localDesc)
            // type and userId are required
            if (3 != (mask and 3)) {
                // mask and 3 keeps bits 0 and 1. For example, input with userId but no type gives
                // mask 0b10, so mask and 3 is 2, not 3, and the call receives that mask, the
                // required bits 3 and the descriptor.
                throwMissingFieldException(mask, 3, localDesc)
            }
            // elements missing from the input keep their defaults
            return SubscrChannelCreate(
                type as SubscrChannelType,
                userId as String,
                if ((mask and 0b100) == 0) emptyList() else options as List<SubscrChannelOption>,
                if ((mask and 0b1000) == 0) emptyList() else subscrTypes as List<SubscrType>,
                if ((mask and 0b10000) == 0) true else active,
                if ((mask and 0b100000) == 0) null else address as String?,
                if ((mask and 0b1000000) == 0) null else channelId as String?,
                if ((mask and 0b10000000) == 0) null else language as String?,
                if ((mask and 0b100000000) == 0) null else name as String?
            )
        }


        /**
         * The cast runs before beginStructure, so a wrong value type throws before anything is
         * written.
         */
        override fun serialize(encoder: Encoder, value: Any) {
            val obji = value as SubscrChannelCreate
            val output = encoder.beginStructure(descriptor)
            val unboxed = fieldSerializers
            // type and userId are written unconditionally, so every serialized request carries
            // both required elements.
            output.encodeSerializableElement(
                descriptor,
                0,
                unboxed[0],
                obji.type
            )
            output.encodeStringElement(
                descriptor,
                1,
                obji.userId
            )
            // options is a var, so the list it holds at encode time is what gets compared with the
            // empty default and written.
            if (output.shouldEncodeElementDefault(descriptor, 2) || obji.options != emptyList<SubscrChannelOption>()) {
                output.encodeSerializableElement(
                    descriptor,
                    2,
                    unboxed[2],
                    obji.options
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || obji.subscrTypes != emptyList<SubscrType>()) {
                output.encodeSerializableElement(
                    descriptor,
                    3,
                    unboxed[3],
                    obji.subscrTypes
                )
            }
            // active is compared against its default true, so with defaults off it is written only
            // when false. A true value is omitted, and decoding the result gives true again.
            if (output.shouldEncodeElementDefault(descriptor, 4) || !obji.active) {
                output.encodeBooleanElement(
                    descriptor,
                    4,
                    obji.active
                )
            }
            // Nullable strings are written only when non-null, unless the format encodes defaults;
            // a null address then appears as an explicit null element.
            if (output.shouldEncodeElementDefault(descriptor, 5) || obji.address != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer,
                    obji.address
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || obji.channelId != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    6,
                    StringSerializer,
                    obji.channelId
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || obji.language != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    7,
                    StringSerializer,
                    obji.language
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 8) || obji.name != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    8,
                    StringSerializer,
                    obji.name
                )
            }
            // Closes the structure after the optional elements, which keeps indices 0 to 8 written
            // in ascending order.
            output.endStructure(descriptor)
        }
    }

}
