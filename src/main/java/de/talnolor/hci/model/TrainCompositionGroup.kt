/*
 * Models a train composition group with an optional destination and two integer lists, carList and
 * liXList, and converts it to and from a structured format. The constructor puts destination
 * first, but the descriptor places carL at index 0, liXL at 1 and dest at 2. deserialize,
 * serialize and SERIALIZERS all follow the descriptor order. Every element is optional, so missing
 * lists become empty and a missing destination stays null.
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
import talnolor.ArrayListSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.makeNullable

@Serializable2
class TrainCompositionGroup(
    val destination: String? = null,
    val carList: List<Int> = emptyList(),
    val liXList: List<Int> = emptyList()
) {
    object Serializer : GeneratedSerializer<TrainCompositionGroup> {
        /**
         * These indices, not the constructor parameter order, are the ones used for decoding and
         * encoding.
         */
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISimpleTrainCompositionGroup", this, 3).apply {
            addElement("carL", true)
            addElement("liXL", true)
            addElement("dest", true)
        }

        /**
         * The two list serializers come from SERIALIZERS slots 0 and 1. dest uses a nullable
         * string serializer directly, which is why slot 2 is null.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val ser = SERIALIZERS
            return arrayOf(
                ser[0]!!,
                ser[1]!!,
                StringSerializer.makeNullable()
            )
        }

        override fun deserialize(decoder: Decoder): TrainCompositionGroup {
            val desc = descriptor
            var io = decoder.beginStructure(desc)
            var localBits: Int
            val ser = SERIALIZERS
            var carList: List<Int>? = null
            var liXList: List<Int>? = null
            var destination: String? = null

            if (io.decodeSequentially()) { // all fields are present in order
                carList = io.decodeSerializableElement(desc, 0, ser[0]!! as KSerializer<List<Int>>)
                liXList = io.decodeSerializableElement(desc, 1, ser[1]!! as KSerializer<List<Int>>)
                // An explicit null and an absent dest both leave destination null.
                destination = io.decodeNullableSerializableElement(desc, 2, StringSerializer)
                localBits = 0x7
            } else { // fields are read by index
                localBits = 0
                loop@ while (true) {
                    // Keys may arrive in any order, and an index above 2 throws
                    // UnknownFieldException.
                    when (val i = io.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE ->
                            break@loop

                        0 -> { // read field
                            carList = io.decodeSerializableElement(desc, 0, ser[0]!! as KSerializer<List<Int>>, carList)
                            localBits = localBits or 0x1
                        }

                        1 -> {
                            liXList = io.decodeSerializableElement(desc, 1, ser[1]!! as KSerializer<List<Int>>, liXList)
                            localBits = localBits or 0x2
                        }

                        2 -> {
                            destination = io.decodeNullableSerializableElement(desc, 2, StringSerializer, destination)
                            localBits = localBits or 0x4
                        }

                        else ->
                            throw UnknownFieldException(i)
                    }
                }
            }

            io.endStructure(desc)
            // Named arguments let the descriptor order differ from the constructor order. For
            // example, input holding only carL with 1 and 2 gives carList [1, 2], an empty liXList
            // and a null destination.
            return TrainCompositionGroup(
                carList = carList ?: emptyList(),
                liXList = liXList ?: emptyList(),
                destination = destination
            )
        }

        override fun serialize(encoder: SerializationEncoder, value: TrainCompositionGroup) {
            val desc = descriptor
            val io = encoder.beginStructure(desc)

            val ser = SERIALIZERS
            // Each list is compared with an empty list by content, so any non-empty list is
            // written, and an empty one only when defaults are requested.
            if (io.shouldEncodeElementDefault(desc, 0) || value.carList != emptyList<Int>())
                io.encodeSerializableElement(desc, 0, ser[0]!! as KSerializer<List<Int>>, value.carList)
            if (io.shouldEncodeElementDefault(desc, 1) || value.liXList != emptyList<Int>())
                io.encodeSerializableElement(desc, 1, ser[1]!! as KSerializer<List<Int>>, value.liXList)
            if (io.shouldEncodeElementDefault(desc, 2) || value.destination != null)
                io.encodeNullableSerializableElement(desc, 2, StringSerializer, value.destination)

            io.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<TrainCompositionGroup> { return Serializer }
    }
}

/**
 * Both list slots build new IntSerializer-based list serializers on each access. The order must
 * match descriptor indices 0–2.
 */
val TrainCompositionGroup.Companion.SERIALIZERS: Array<KSerializer<*>?> get() { return arrayOf(
    ArrayListSerializer(IntSerializer),
    ArrayListSerializer(IntSerializer),
    null
) }
