/*
 * Defines a value with an optional description, an optional name and a list of integer references,
 * plus the kotlinx.serialization serializer that reads and writes it. The companion returns the
 * serializer object, whose descriptor fixes element indices 0 to 2, and childSerializers,
 * deserialize and serialize all depend on those indices. Decoding collects the values in local
 * variables and builds the instance at the end. Encoding writes each element only when it differs
 * from its default, or when the format asks for defaults.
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
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

/**
 * HCI type for NetworkMapGroup
 */
@Serializable
public class HCINetworkMapGroup(
    public val desc: String? = null,
    public val name: String? = null,
    public val networkMapRefL: List<Int> = emptyList(),
) {

    companion object {

        public fun serializer(): KSerializer<HCINetworkMapGroup> = HCINetworkMapGroupSerializer
    }

    object HCINetworkMapGroupSerializer : GeneratedSerializer<HCINetworkMapGroup> {

        /**
         * Element indices follow the order of these addElement calls, not the constructor order,
         * so networkMapRefL is index 0 even though it is the third constructor parameter. The true
         * flag marks every element optional, so a missing key falls back to its default.
         */
        override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCINetworkMapGroup", this, 3).apply {
                    addElement("networkMapRefL", true)
                    addElement("desc", true)
                    addElement("name", true)
                }

        /**
         * Entries must stay in descriptor index order: list, then desc, then name.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            ArrayListSerializer(IntSerializer),
            StringSerializer.nullable,
            StringSerializer.nullable,
        )

        override fun deserialize(decoder: Decoder): HCINetworkMapGroup {
            val desc = descriptor
            val io = decoder.beginStructure(desc)
            // Starts as null so an absent list can be replaced by emptyList when the object is
            // built.
            var networkMapRefL: List<Int>? = null
            var desc_: String? = null
            var name: String? = null
            // When the format promises all elements in index order, they are read directly without
            // asking the decoder for indices.
            if (io.decodeSequentially()) {
                networkMapRefL = io.decodeSerializableElement<List<Int>>(desc, 0, ArrayListSerializer(IntSerializer))
                desc_ = io.decodeNullableSerializableElement<String>(desc, 1, StringSerializer.nullable)
                name = io.decodeNullableSerializableElement<String>(desc, 2, StringSerializer.nullable)
            } else {
                // The decoder reports the index of each element present, and -1 ends the loop. Any
                // index outside 0..2 throws UnknownFieldException. If an index repeats, the
                // earlier value is passed in as the old value.
                flatLoop@ while (true) {
                    when (val i = io.decodeElementIndex(desc)) {
                        -1 -> break@flatLoop
                        0 -> networkMapRefL =
                                io.decodeSerializableElement<List<Int>>(desc, 0, ArrayListSerializer(IntSerializer),
                                        networkMapRefL)
                        1 -> desc_ =
                                io.decodeNullableSerializableElement<String>(desc, 1, StringSerializer.nullable,
                                        desc_)
                        2 -> name =
                                io.decodeNullableSerializableElement<String>(desc, 2, StringSerializer.nullable,
                                        name)
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // endStructure closes the structure opened by beginStructure and must run after all
            // elements are read.
            io.endStructure(desc)
            // Values are put back into constructor order (desc, name, list). For example, input
            // holding only name "x" yields HCINetworkMapGroup(null, "x", emptyList()).
            return HCINetworkMapGroup(desc_, name, networkMapRefL ?: emptyList())
        }

        override fun serialize(encoder: Encoder, value: HCINetworkMapGroup) {
            val desc = descriptor
            val io = encoder.beginStructure(desc)
            // The list is compared by content, so any empty list counts as the default and is left
            // out unless the encoder wants defaults.
            if (io.shouldEncodeElementDefault(desc, 0) || value.networkMapRefL != emptyList<Int>()) {
                io.encodeSerializableElement(desc, 0, ArrayListSerializer(IntSerializer), value.networkMapRefL)
            }
            if (io.shouldEncodeElementDefault(desc, 1) || value.desc != null) {
                io.encodeNullableSerializableElement(desc, 1, StringSerializer.nullable, value.desc)
            }
            if (io.shouldEncodeElementDefault(desc, 2) || value.name != null) {
                io.encodeNullableSerializableElement(desc, 2, StringSerializer.nullable, value.name)
            }
            io.endStructure(desc)
        }
    }
}
