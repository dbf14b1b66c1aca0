/*
 * Pairs an optional Location2 and an optional string id with a RevitalizedState that defaults to
 * BR, and serializes the three as elements 0 to 2 of one structure. Only the state element has its
 * serializer stored in the companion's fieldSerializers, at slot 2; the others are named inline.
 * Decoding records which elements arrived in a three-bit mask, and the mask-taking constructor
 * fills absent ones with null or BR. Encoding skips elements still at those defaults unless the
 * format asks for them.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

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
import talnolor.Serializable
import talnolor.nullable

@Serializable
class RevitalizedLocation(
    val loc: Location2? = null,
    val eteId: String? = null,
    val state: RevitalizedState = RevitalizedState.BR
) {
    /** Deserialization constructor; bits of [seen] mark the fields that were present. */
    constructor(
            seen: Int,
            loc: Location2?,
            eteId: String?,
            state: RevitalizedState?
    ) : this(
            if ((seen and 0x01) == 0) null else loc,
            if ((seen and 0x02) == 0) null else eteId,
            if ((seen and 0x04) == 0) RevitalizedState.BR else state!!
    )

    companion object {
        // Slot 2 must stay non-null, because childSerializers, deserialize and serialize all read
        // it with !!.
        @JvmField
        val fieldSerializers = arrayOf(
                null,
                null,
                RevitalizedState.serializer()
        )

        fun serializer(): KSerializer<RevitalizedLocation> = RevitalizedLocationSerializer
    }

    object RevitalizedLocationSerializer : GeneratedSerializer<RevitalizedLocation> {
        override val descriptor =
                PluginGeneratedSerialDescriptor(
                        "de.talnolor.hci.model.HCIRevitalizedLocation", this, 3
                ).apply {
                    addElement("loc", true)
                    addElement("eteId", true)
                    addElement("state", true)
                }

        /**
         * The serializers are returned in descriptor order: nullable Location2 and String
         * serializers, then the state enum serializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> = fieldSerializers.run {
            arrayOf(
                    Location2.Location2Serializer.nullable,
                    StringSerializer.nullable,
                    this[2]!!
            )
        }

        override fun deserialize(decoder: Decoder): RevitalizedLocation {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            val f = fieldSerializers
            var flags: Int
            var loc: Location2? = null
            var eteId: String? = null
            var state: RevitalizedState? = null
            // When the decoder delivers all elements in order, each is read once and flags becomes
            // 7 (0x01 | 0x02 | 0x04), so the constructor keeps every value.
            if (composite.decodeSequentially()) {
                loc = composite.decodeNullableSerializableElement(desc, 0, Location2.Location2Serializer, loc)
                eteId = composite.decodeNullableSerializableElement(desc, 1, StringSerializer, eteId)
                state = composite.decodeSerializableElement(desc, 2, f[2]!!, state) as RevitalizedState?
                flags = 7
            } else {
                var more = true
                flags = 0
                while (more) {
                    // Example: input with only eteId and state yields flags 0x02 | 0x04 = 6, so
                    // loc becomes null and the decoded state is kept. Any index other than 0 to 2
                    // or DECODE_DONE throws UnknownFieldException.
                    when (val index = composite.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> more = false

                        0 -> {
                            loc = composite.decodeNullableSerializableElement(desc, 0, Location2.Location2Serializer, loc)
                            flags = flags or 0x01
                        }
                        1 -> {
                            eteId = composite.decodeNullableSerializableElement(desc, 1, StringSerializer, eteId)
                            flags = flags or 0x02
                        }
                        2 -> {
                            state = composite.decodeSerializableElement(desc, 2, f[2]!!, state) as RevitalizedState?
                            flags = flags or 0x04
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            // If state was never read, its bit is clear, and the constructor uses BR instead of
            // the null local.
            return RevitalizedLocation(flags, loc, eteId, state)
        }

        override fun serialize(encoder: Encoder, value: RevitalizedLocation) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val f = fieldSerializers
            if (output.shouldEncodeElementDefault(desc, 0) || value.loc != null) {
                output.encodeNullableSerializableElement(desc, 0, Location2.Location2Serializer, value.loc)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.eteId != null) {
                output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.eteId)
            }
            // A location in state BR omits the state element in formats that skip defaults.
            // Decoding then restores BR from the clear bit.
            if (output.shouldEncodeElementDefault(desc, 2) || value.state != RevitalizedState.BR) {
                output.encodeSerializableElement(desc, 2, f[2]!!, value.state)
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<RevitalizedLocation> by RevitalizedLocationSerializer
}
