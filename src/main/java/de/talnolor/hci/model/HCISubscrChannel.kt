/*
 * Describes one subscription channel: a required channelId plus options, subscription types,
 * active and confirmed flags, address, language, name and channel type, each optional with a
 * default. The public constructor applies Kotlin defaults directly. The seen1 constructor, used by
 * deserialize, applies the same defaults to every element whose bit is clear. Serialize compares
 * each optional element against that default and omits it unless it differs or the encoder asks
 * for defaults, so the defaults in both constructors and in serialize must stay identical.
 * Deserialize reads in sequential or keyed mode, building the nine-bit mask that seen1 receives.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import talnolor.throwMissingFieldException

@Serializable
class HCISubscrChannel {
    val channelId: String
    val options: List<SubscrChannelOption>
    val subscrTypes: List<SubscrType>
    val active: Boolean
    val address: String?
    val confirmed: Boolean
    val language: String?
    val name: String?
    val type: SubscrChannelType

    /**
     * These defaults (empty lists, both flags true, nulls, UNDEF) are exactly the values serialize
     * treats as absent.
     */
    constructor(
        channelId: String,
        options: List<SubscrChannelOption> = emptyList(),
        subscrTypes: List<SubscrType> = emptyList(),
        active: Boolean = true,
        address: String? = null,
        confirmed: Boolean = true,
        language: String? = null,
        name: String? = null,
        type: SubscrChannelType = SubscrChannelType.UNDEF) {
        this.channelId = channelId
        this.options = options
        this.subscrTypes = subscrTypes
        this.active = active
        this.address = address
        this.confirmed = confirmed
        this.language = language
        this.name = name
        this.type = type
    }

    // Bit n of seen1 is set when element n was read; channelId is required
    constructor(
        seen1: Int,
        channelId: String?,
        options: List<SubscrChannelOption>?,
        subscrTypes: List<SubscrType>?,
        active: Boolean,
        address: String?,
        confirmed: Boolean,
        language: String?,
        name: String?,
        type: SubscrChannelType?) {
        // Example: seen1 = 9 (bits 0 and 3) passes this check. It takes channelId and active from
        // the input and leaves options and subscrTypes empty, confirmed true, address, language
        // and name null, and type UNDEF.
        if (1 != (seen1 and 1)) {
            throwMissingFieldException(seen1, 1, Serializer.descriptor)
        }
        this.channelId = channelId!!
        this.options = if ((seen1 and 2) == 0) emptyList() else options!!
        this.subscrTypes = if ((seen1 and 4) == 0) emptyList() else subscrTypes!!
        // The Boolean arguments are not nullable, so the bit, not the argument, decides whether
        // the default true applies.
        this.active = if ((seen1 and 8) == 0) true else active
        this.address = if ((seen1 and 16) == 0) null else address
        this.confirmed = if ((seen1 and 32) == 0) true else confirmed
        this.language = if ((seen1 and 64) == 0) null else language
        this.name = if ((seen1 and 128) == 0) null else name
        // The !! holds for decoded values because deserialize assigns t8 whenever it sets bit 256.
        this.type = if ((seen1 and 256) == 0) SubscrChannelType.UNDEF else type!!
    }

    companion object {
        /**
         * Slots 1, 2 and 8 hold the list and enum serializers for elements 1, 2 and 8. The rest
         * are null because those elements use serializers built inline. Slot positions must match
         * element indices.
         */
        val serializers = arrayOf<KSerializer<*>?>(
            null,
            ListSerializer(SubscrChannelOption.Serializer),
            ListSerializer(SubscrType.serializer()),
            null,
            null,
            null,
            null,
            null,
            SubscrChannelType.serializer())

        fun serializer(): KSerializer<HCISubscrChannel> = Serializer
    }

    object Serializer : GeneratedSerializer<HCISubscrChannel> {
        /**
         * Element order here fixes the indices 0–8 and the bit values 1 through 256 used
         * throughout the class.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCISubscrChannel") {
            element("channelId", String.serializer().descriptor, isOptional = false)
            element("options", serializers[1]!!.descriptor, isOptional = true)
            element("subscrTypes", serializers[2]!!.descriptor, isOptional = true)
            element("active", Boolean.serializer().descriptor, isOptional = true)
            element("address", String.serializer().nullable.descriptor, isOptional = true)
            element("confirmed", Boolean.serializer().descriptor, isOptional = true)
            element("language", String.serializer().nullable.descriptor, isOptional = true)
            element("name", String.serializer().nullable.descriptor, isOptional = true)
            element("type", serializers[8]!!.descriptor, isOptional = true)
        }

        /**
         * Entries follow descriptor order; nullable serializers appear only for address, language
         * and name.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), serializers[1]!!, serializers[2]!!, Boolean.serializer(), String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, serializers[8]!!)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCISubscrChannel) {
            val desc = descriptor
            val out = encoder.beginStructure(desc)
            out.encodeStringElement(desc, 0, value.channelId)
            if (out.shouldEncodeElementDefault(desc, 1) || value.options != emptyList<SubscrChannelOption>()) {
                out.encodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<SubscrChannelOption>>, value.options)
            }
            if (out.shouldEncodeElementDefault(desc, 2) || value.subscrTypes != emptyList<SubscrType>()) {
                out.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<SubscrType>>, value.subscrTypes)
            }
            // Only false differs from the default true, so active = true is omitted unless
            // defaults are requested; confirmed follows the same rule below.
            if (out.shouldEncodeElementDefault(desc, 3) || !value.active) {
                out.encodeBooleanElement(desc, 3, value.active)
            }
            if (out.shouldEncodeElementDefault(desc, 4) || value.address != null) {
                out.encodeNullableSerializableElement(desc, 4, String.serializer(), value.address)
            }
            if (out.shouldEncodeElementDefault(desc, 5) || !value.confirmed) {
                out.encodeBooleanElement(desc, 5, value.confirmed)
            }
            if (out.shouldEncodeElementDefault(desc, 6) || value.language != null) {
                out.encodeNullableSerializableElement(desc, 6, String.serializer(), value.language)
            }
            if (out.shouldEncodeElementDefault(desc, 7) || value.name != null) {
                out.encodeNullableSerializableElement(desc, 7, String.serializer(), value.name)
            }
            // An UNDEF type is left out, and the seen1 constructor restores UNDEF when the element
            // is absent on input.
            if (out.shouldEncodeElementDefault(desc, 8) || value.type != SubscrChannelType.UNDEF) {
                out.encodeSerializableElement(desc, 8, serializers[8] as KSerializer<SubscrChannelType>, value.type)
            }
            out.endStructure(desc)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HCISubscrChannel {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            var t0: String? = null
            var t1: List<SubscrChannelOption>? = null
            var t2: List<SubscrType>? = null
            // These initial values matter only when their bit is set. With bits 8 and 32 clear,
            // the constructor substitutes true regardless, so t5 starting false has no effect.
            var t3 = true
            var t4: String? = null
            var t5 = false
            var t6: String? = null
            var t7: String? = null
            var t8: SubscrChannelType? = null
            var index = 0
            // Sequential mode reads all nine elements in index order, so the full mask is set at
            // once afterwards instead of bit by bit.
            if (dec.decodeSequentially()) {
                t0 = dec.decodeStringElement(desc, 0)
                t1 = dec.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<SubscrChannelOption>>, null)
                t2 = dec.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<SubscrType>>, null)
                t3 = dec.decodeBooleanElement(desc, 3)
                t4 = dec.decodeNullableSerializableElement(desc, 4, String.serializer(), null)
                t5 = dec.decodeBooleanElement(desc, 5)
                t6 = dec.decodeNullableSerializableElement(desc, 6, String.serializer(), null)
                t7 = dec.decodeNullableSerializableElement(desc, 7, String.serializer(), null)
                t8 = dec.decodeSerializableElement(desc, 8, serializers[8] as KSerializer<SubscrChannelType>, null)
                // 511 is 2^9 − 1, all nine bits, the same mask the loop reaches when every element
                // appears.
                index = 511
            } else {
                while (true) {
                    // Keys may arrive in any order. Each sets its bit, -1 ends the loop, and any
                    // index outside 0–8 throws UnknownFieldException.
                    val a = dec.decodeElementIndex(desc)
                    when (a) {
                        -1 -> break
                        0 -> {
                            t0 = dec.decodeStringElement(desc, 0)
                            index = index or 1
                        }
                        1 -> {
                            t1 = dec.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<SubscrChannelOption>>, t1)
                            index = index or 2
                        }
                        2 -> {
                            t2 = dec.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<SubscrType>>, t2)
                            index = index or 4
                        }
                        3 -> {
                            t3 = dec.decodeBooleanElement(desc, 3)
                            index = index or 8
                        }
                        4 -> {
                            t4 = dec.decodeNullableSerializableElement(desc, 4, String.serializer(), t4)
                            index = index or 16
                        }
                        5 -> {
                            t5 = dec.decodeBooleanElement(desc, 5)
                            index = index or 32
                        }
                        6 -> {
                            t6 = dec.decodeNullableSerializableElement(desc, 6, String.serializer(), t6)
                            index = index or 64
                        }
                        7 -> {
                            t7 = dec.decodeNullableSerializableElement(desc, 7, String.serializer(), t7)
                            index = index or 128
                        }
                        8 -> {
                            t8 = dec.decodeSerializableElement(desc, 8, serializers[8] as KSerializer<SubscrChannelType>, t8)
                            index = index or 256
                        }
                        else -> throw UnknownFieldException(a)
                    }
                }
            }
            dec.endStructure(desc)
            // A missing channelId is detected here through the constructor's bit 0 check, after
            // endStructure.
            return HCISubscrChannel(index, t0, t1, t2, t3, t4, t5, t6, t7, t8)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object HCISubscrChannelSerializer : kotlinx.serialization.KSerializer<HCISubscrChannel> by Serializer
}
