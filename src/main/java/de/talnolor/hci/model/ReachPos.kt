/*
 * Holds two integers that default to -1 and three nullable integers, with a hand-written
 * serializer for the wire structure HCIReachPos. Decoding seeds each local with the constructor's
 * default and overwrites it only for elements present in the input, then builds the object after
 * endStructure. Encoding writes an element only when the format asks for defaults or the value
 * differs from that default. Decode and encode therefore agree on which values may be left out.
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

@Serializable(with = ReachPos.ReachPosSerializer::class)
class ReachPos(
    val chg: Int = -1,
    val dur: Int = -1,
    val lastLocX: Int? = null,
    val locX: Int? = null,
    val prodX: Int? = null
) {
    object ReachPosSerializer : GeneratedSerializer<ReachPos> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIReachPos", this, 5).apply {
                addElement("chg", true)
                addElement("dur", true)
                addElement("lastLocX", true)
                addElement("locX", true)
                addElement("prodX", true)
            }
        /**
         * chg and dur use the plain IntSerializer because they are non-null; the other three are
         * nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, IntSerializer, IntSerializer.nullable, IntSerializer.nullable, IntSerializer.nullable)
        override fun deserialize(decoder: Decoder): ReachPos {
            val desc = descriptor
            var chg = -1
            var dur = -1
            var lastLocX: Int? = null
            var locX: Int? = null
            var prodX: Int? = null
            with(decoder.beginStructure(desc)) {
                if (decodeSequentially()) {
                    // Sequential decoding reads all five elements in index order without asking
                    // for indices.
                    chg = decodeIntElement(desc, 0)
                    dur = decodeIntElement(desc, 1)
                    lastLocX = decodeNullableSerializableElement(desc, 2, IntSerializer, null)
                    locX = decodeNullableSerializableElement(desc, 3, IntSerializer, null)
                    prodX = decodeNullableSerializableElement(desc, 4, IntSerializer, null)
                } else loop@ while (true) {
                    // Index -1 ends the loop, and any index outside 0..4 throws
                    // UnknownFieldException. A repeated chg or dur key overwrites the earlier
                    // value.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> chg = decodeIntElement(desc, 0)
                        1 -> dur = decodeIntElement(desc, 1)
                        2 -> lastLocX = decodeNullableSerializableElement(desc, 2, IntSerializer, lastLocX)
                        3 -> locX = decodeNullableSerializableElement(desc, 3, IntSerializer, locX)
                        4 -> prodX = decodeNullableSerializableElement(desc, 4, IntSerializer, prodX)
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                ; endStructure(desc)
            }
            return ReachPos(
                chg,
                dur,
                lastLocX,
                locX,
                prodX
            )
        }
        override fun serialize(encoder: Encoder, value: ReachPos) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Because -1 is the default, an explicit chg of -1 is dropped just like an absent one.
            // For example, ReachPos(chg = 0) with default encoding off writes chg = 0 and omits
            // dur.
            if (output.shouldEncodeElementDefault(desc, 0) || value.chg != -1) output.encodeIntElement(desc, 0, value.chg)
            if (output.shouldEncodeElementDefault(desc, 1) || value.dur != -1) output.encodeIntElement(desc, 1, value.dur)
            // The three nullable elements are written only when non-null, unless the format
            // encodes defaults, in which case null is written explicitly.
            if (output.shouldEncodeElementDefault(desc, 2) || value.lastLocX != null) output.encodeNullableSerializableElement(desc, 2, IntSerializer, value.lastLocX)
            if (output.shouldEncodeElementDefault(desc, 3) || value.locX != null) output.encodeNullableSerializableElement(desc, 3, IntSerializer, value.locX)
            if (output.shouldEncodeElementDefault(desc, 4) || value.prodX != null) output.encodeNullableSerializableElement(desc, 4, IntSerializer, value.prodX)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<ReachPos> = ReachPosSerializer
    }
}
