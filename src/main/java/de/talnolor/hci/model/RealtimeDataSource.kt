/*
 * Describes a realtime data source by an optional free-text id count, heartbeat timestamp and
 * name, plus a type that defaults to RealtimeDataSourceType.DEFAULT, and serializes it as a
 * structure of four elements. The companion's fieldSerializers array holds a serializer only for
 * the enum element at index 3; the other slots stay null because their serializers are named
 * inline. Decoding collects the values and a four-bit presence mask, and the mask-taking
 * constructor then puts null or DEFAULT in place of every absent element. Encoding omits any
 * element equal to its default unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.nullable

@Serializable
class RealtimeDataSource(
    val freeTextIdCount: Int? = null,
    val heartbeatTS: String? = null,
    val name: String? = null,
    val type: RealtimeDataSourceType = RealtimeDataSourceType.DEFAULT
) {
    /** Deserialization constructor; bits of [seen] mark the fields that were present. */
    constructor(
            seen: Int,
            freeTextIdCount: Int?,
            heartbeatTS: String?,
            name: String?,
            type: RealtimeDataSourceType?
    ) : this(
            if ((seen and 0x01) == 0) null else freeTextIdCount,
            if ((seen and 0x02) == 0) null else heartbeatTS,
            if ((seen and 0x04) == 0) null else name,
            if ((seen and 0x08) == 0) RealtimeDataSourceType.DEFAULT else type!!
    )

    companion object {
        // This array is indexed like the descriptor. Only slot 3 is non-null, and every !! read of
        // index 3 in this file relies on that.
        @JvmField
        val fieldSerializers = arrayOf(
                null,
                null,
                null,
                RealtimeDataSourceType.serializer()
        )

        fun serializer(): KSerializer<RealtimeDataSource> = RealtimeDataSourceSerializer
    }

    object RealtimeDataSourceSerializer : GeneratedSerializer<RealtimeDataSource> {
        override val descriptor =
                PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIRealtimeDataSource", this, 4).apply {
                    addElement("freeTextIdCount", true)
                    addElement("heartbeatTS", true)
                    addElement("name", true)
                    addElement("type", true)
                }

        /**
         * The child serializers are listed in element order: nullable Int and String serializers
         * for indices 0 to 2, then the stored enum serializer for index 3.
         */
        override fun childSerializers(): Array<KSerializer<*>> = fieldSerializers.run {
            arrayOf(
                    IntSerializer.nullable,
                    StringSerializer.nullable,
                    StringSerializer.nullable,
                    this[3]!!
            )
        }

        override fun deserialize(decoder: Decoder): RealtimeDataSource {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            // Every local starts at null, so an element that is never read stays null. Its clear
            // mask bit then makes the constructor apply the declared default.
            val f = fieldSerializers
            var flags: Int
            var freeTextIdCount: Int? = null
            var heartbeatTS: String? = null
            var name: String? = null
            var type: RealtimeDataSourceType? = null
            // Sequential decoding reads all four elements in index order and sets flags to 15
            // (0x01 | 0x02 | 0x04 | 0x08), so every value read is kept.
            if (composite.decodeSequentially()) {
                freeTextIdCount = composite.decodeNullableSerializableElement(desc, 0, IntSerializer, freeTextIdCount)
                heartbeatTS = composite.decodeNullableSerializableElement(desc, 1, StringSerializer, heartbeatTS)
                name = composite.decodeNullableSerializableElement(desc, 2, StringSerializer, name)
                type = composite.decodeSerializableElement(desc, 3, f[3]!!, type) as RealtimeDataSourceType?
                flags = 15
            } else {
                var more = true
                flags = 0
                while (more) {
                    // Example: a source carrying only freeTextIdCount and name reads indices 0 and
                    // 2, which gives flags 0x01 | 0x04 = 5. heartbeatTS then becomes null and type
                    // becomes DEFAULT. Any index other than 0 to 3 or DECODE_DONE throws
                    // UnknownFieldException.
                    when (val index = composite.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> more = false

                        0 -> {
                            freeTextIdCount = composite.decodeNullableSerializableElement(desc, 0, IntSerializer, freeTextIdCount)
                            flags = flags or 0x01
                        }
                        1 -> {
                            heartbeatTS = composite.decodeNullableSerializableElement(desc, 1, StringSerializer, heartbeatTS)
                            flags = flags or 0x02
                        }
                        2 -> {
                            name = composite.decodeNullableSerializableElement(desc, 2, StringSerializer, name)
                            flags = flags or 0x04
                        }
                        3 -> {
                            type = composite.decodeSerializableElement(desc, 3, f[3]!!, type) as RealtimeDataSourceType?
                            flags = flags or 0x08
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            return RealtimeDataSource(flags, freeTextIdCount, heartbeatTS, name, type)
        }

        override fun serialize(encoder: Encoder, value: RealtimeDataSource) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val f = fieldSerializers
            if (output.shouldEncodeElementDefault(desc, 0) || value.freeTextIdCount != null) {
                output.encodeNullableSerializableElement(desc, 0, IntSerializer, value.freeTextIdCount)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.heartbeatTS != null) {
                output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.heartbeatTS)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.name != null) {
                output.encodeNullableSerializableElement(desc, 2, StringSerializer, value.name)
            }
            // type is compared with DEFAULT rather than null because it is non-nullable. A DEFAULT
            // type is written only when the format asks for defaults, and reading the result back
            // yields DEFAULT either way.
            if (output.shouldEncodeElementDefault(desc, 3) || value.type != RealtimeDataSourceType.DEFAULT) {
                output.encodeSerializableElement(desc, 3, f[3]!!, value.type)
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<RealtimeDataSource> by RealtimeDataSourceSerializer
}
