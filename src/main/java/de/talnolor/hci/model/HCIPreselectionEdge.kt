/*
 * Defines an edge record whose seven fields are all optional: integer cost, distance, speed and
 * value, string duration and id, and a nested HCIPreselectionError. The serializer object shown
 * alongside it converts the record to and from the format. Its descriptor lists the elements in
 * the same order as the constructor, so index n always means the nth constructor parameter.
 * deserialize fills seven nullable locals and passes them straight to the constructor. serialize
 * leaves out every null field unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

/**
 * HCI type for PreselectionEdge
 */
@Serializable
public class HCIPreselectionEdge(
    public val cost: Int? = null,
    public val dist: Int? = null,
    public val dur: String? = null,
    public val err: HCIPreselectionError? = null,
    public val id: String? = null,
    public val speed: Int? = null,
    public val value: Int? = null,
) {

    companion object {

        public fun serializer(): KSerializer<HCIPreselectionEdge> = HCIPreselectionEdgeSerializer
    }

    object HCIPreselectionEdgeSerializer : GeneratedSerializer<HCIPreselectionEdge> {

        /**
         * All seven elements are optional (true), so any subset may be present on input. Their
         * order must match childSerializers and the index numbers used in deserialize and
         * serialize.
         */
        override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPreselectionEdge", this, 7).apply {
                    addElement("cost", true)
                    addElement("dist", true)
                    addElement("dur", true)
                    addElement("err", true)
                    addElement("id", true)
                    addElement("speed", true)
                    addElement("value", true)
                }

        /**
         * Every entry is nullable, matching the nullable constructor parameters. The err entry
         * delegates to HCIPreselectionError's own serializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            IntSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            HCIPreselectionError.serializer().nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
        )

        override fun deserialize(decoder: Decoder): HCIPreselectionEdge {
            val desc = descriptor
            val io = decoder.beginStructure(desc)
            // Every local starts as null, which is also each field's constructor default, so an
            // element that never appears stays null.
            var cost: Int? = null
            var dist: Int? = null
            var dur: String? = null
            var err: HCIPreselectionError? = null
            var id: String? = null
            var speed: Int? = null
            var value: Int? = null
            // In sequential mode all seven elements are read in index order 0..6 without
            // consulting decodeElementIndex.
            if (io.decodeSequentially()) {
                cost = io.decodeNullableSerializableElement<Int>(desc, 0, IntSerializer.nullable)
                dist = io.decodeNullableSerializableElement<Int>(desc, 1, IntSerializer.nullable)
                dur = io.decodeNullableSerializableElement<String>(desc, 2, StringSerializer.nullable)
                err =
                        io.decodeNullableSerializableElement<HCIPreselectionError>(desc, 3, HCIPreselectionError.serializer().nullable)
                id = io.decodeNullableSerializableElement<String>(desc, 4, StringSerializer.nullable)
                speed = io.decodeNullableSerializableElement<Int>(desc, 5, IntSerializer.nullable)
                value = io.decodeNullableSerializableElement<Int>(desc, 6, IntSerializer.nullable)
            } else {
                // In the other mode elements may arrive in any order or be missing. The loop ends
                // at -1, and an unknown index throws UnknownFieldException.
                flatLoop@ while (true) {
                    when (val i = io.decodeElementIndex(desc)) {
                        -1 -> break@flatLoop
                        0 -> cost = io.decodeNullableSerializableElement<Int>(desc, 0, IntSerializer.nullable,
                                cost)
                        1 -> dist = io.decodeNullableSerializableElement<Int>(desc, 1, IntSerializer.nullable,
                                dist)
                        2 -> dur = io.decodeNullableSerializableElement<String>(desc, 2, StringSerializer.nullable,
                                dur)
                        // The current err is passed as the old value, so a repeated element is
                        // decoded with the earlier result available to the nested serializer.
                        3 -> err =
                                io.decodeNullableSerializableElement<HCIPreselectionError>(desc, 3,
                                        HCIPreselectionError.serializer().nullable, err)
                        4 -> id = io.decodeNullableSerializableElement<String>(desc, 4, StringSerializer.nullable,
                                id)
                        5 -> speed =
                                io.decodeNullableSerializableElement<Int>(desc, 5, IntSerializer.nullable, speed)
                        // This local named value holds the value field. It is separate from the
                        // serialize parameter of the same name.
                        6 -> value =
                                io.decodeNullableSerializableElement<Int>(desc, 6, IntSerializer.nullable, value)
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // endStructure must follow the last element read, whichever branch was taken.
            io.endStructure(desc)
            // Arguments line up with descriptor indices 0..6. For example, input with only dist =
            // 120 gives HCIPreselectionEdge(null, 120, null, null, null, null, null).
            return HCIPreselectionEdge(cost, dist, dur, err, id, speed, value)
        }

        override fun serialize(encoder: Encoder, value: HCIPreselectionEdge) {
            val desc = descriptor
            val io = encoder.beginStructure(desc)
            // Each field is written only if it is non-null, or if shouldEncodeElementDefault asks
            // for defaults. An edge with only cost = 5 therefore writes just the cost element.
            if (io.shouldEncodeElementDefault(desc, 0) || value.cost != null) {
                io.encodeNullableSerializableElement(desc, 0, IntSerializer.nullable, value.cost)
            }
            if (io.shouldEncodeElementDefault(desc, 1) || value.dist != null) {
                io.encodeNullableSerializableElement(desc, 1, IntSerializer.nullable, value.dist)
            }
            if (io.shouldEncodeElementDefault(desc, 2) || value.dur != null) {
                io.encodeNullableSerializableElement(desc, 2, StringSerializer.nullable, value.dur)
            }
            // A non-null err is written as a nested structure through HCIPreselectionError's
            // serializer.
            if (io.shouldEncodeElementDefault(desc, 3) || value.err != null) {
                io.encodeNullableSerializableElement(desc, 3, HCIPreselectionError.serializer().nullable,
                        value.err)
            }
            if (io.shouldEncodeElementDefault(desc, 4) || value.id != null) {
                io.encodeNullableSerializableElement(desc, 4, StringSerializer.nullable, value.id)
            }
            if (io.shouldEncodeElementDefault(desc, 5) || value.speed != null) {
                io.encodeNullableSerializableElement(desc, 5, IntSerializer.nullable, value.speed)
            }
            // value is the object being encoded, and value.value is its own field named value.
            if (io.shouldEncodeElementDefault(desc, 6) || value.value != null) {
                io.encodeNullableSerializableElement(desc, 6, IntSerializer.nullable, value.value)
            }
            // Closes the structure even when every element was skipped, so an all-null edge is
            // written as an empty structure.
            io.endStructure(desc)
        }
    }
}
