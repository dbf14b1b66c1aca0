/*
 * Holds two nullable integers, a nullable string and an HCIParallelJourneyType, and serializes
 * them as the structure HCIParallelJourneySegment through a hand-written GeneratedSerializer. The
 * enum's serializer sits in slot 3 of the companion's childSerializers array, and both decoding
 * and encoding fetch it from there, so that slot must stay non-null. Absent elements decode to the
 * constructor defaults. Encoding omits elements still at their default unless the format requests
 * defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = ParallelJourneySegment.ParallelJourneySegmentSerializer::class)
class ParallelJourneySegment(
    val fLocX: Int? = null,
    val jid: String? = null,
    val tLocX: Int? = null,
    val type: HCIParallelJourneyType = HCIParallelJourneyType.UNDEF
) {
    object ParallelJourneySegmentSerializer : GeneratedSerializer<ParallelJourneySegment> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIParallelJourneySegment", this, 4).apply {
                addElement("fLocX", true)
                addElement("jid", true)
                addElement("tLocX", true)
                addElement("type", true)
            }
        /**
         * Slot 3 reuses the companion's stored enum serializer. The !! throws a
         * NullPointerException if that slot is ever null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable, ParallelJourneySegment.childSerializers[3]!!)
        override fun deserialize(decoder: Decoder): ParallelJourneySegment {
            val desc = descriptor
            var fLocX: Int? = null
            var jid: String? = null
            var tLocX: Int? = null
            // Unlike the other locals, type starts at null rather than UNDEF, and the fallback to
            // UNDEF is applied only when the result is built.
            var type: HCIParallelJourneyType? = null
            with(decoder.beginStructure(desc)) {
                if (decodeSequentially()) {
                    fLocX = decodeNullableSerializableElement(desc, 0, IntSerializer, null)
                    jid = decodeNullableSerializableElement(desc, 1, StringSerializer, null)
                    tLocX = decodeNullableSerializableElement(desc, 2, IntSerializer, null)
                    // The decoded value comes back untyped and is cast to the nullable enum type.
                    type = decodeSerializableElement(desc, 3, ParallelJourneySegment.childSerializers[3]!!, null) as HCIParallelJourneyType?
                } else loop@ while (true) {
                    // Index -1 ends the loop, and any index outside 0..3 throws
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> fLocX = decodeNullableSerializableElement(desc, 0, IntSerializer, fLocX)
                        1 -> jid = decodeNullableSerializableElement(desc, 1, StringSerializer, jid)
                        2 -> tLocX = decodeNullableSerializableElement(desc, 2, IntSerializer, tLocX)
                        3 -> type = decodeSerializableElement(desc, 3, ParallelJourneySegment.childSerializers[3]!!, type) as HCIParallelJourneyType?
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                ; endStructure(desc)
            }
            return ParallelJourneySegment(
                fLocX,
                jid,
                tLocX,
                type ?: HCIParallelJourneyType.UNDEF
            )
        }
        /**
         * Suppresses the warning from casting the KSerializer<*> in slot 3 to
         * KSerializer<HCIParallelJourneyType>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: ParallelJourneySegment) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value.fLocX != null) output.encodeNullableSerializableElement(desc, 0, IntSerializer, value.fLocX)
            if (output.shouldEncodeElementDefault(desc, 1) || value.jid != null) output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.jid)
            if (output.shouldEncodeElementDefault(desc, 2) || value.tLocX != null) output.encodeNullableSerializableElement(desc, 2, IntSerializer, value.tLocX)
            // type is compared with UNDEF, its default, so a segment whose type is UNDEF writes
            // nothing for element 3 unless defaults are encoded.
            if (output.shouldEncodeElementDefault(desc, 3) || value.type != HCIParallelJourneyType.UNDEF) output.encodeSerializableElement(desc, 3, ParallelJourneySegment.childSerializers[3] as KSerializer<HCIParallelJourneyType>, value.type)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<ParallelJourneySegment> = ParallelJourneySegmentSerializer

        /**
         * Indexed like the descriptor. Only slot 3 holds a serializer; the null slots belong to
         * elements served by built-in serializers. JvmField exposes the array as a plain static
         * field.
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null, null, null, HCIParallelJourneyType.serializer())
    }
}
