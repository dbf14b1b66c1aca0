// UnknownFieldException is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)

package de.talnolor.hci.model

import talnolor.createUnboundProperty
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Information about the train composition
 */
@Serializable
class TrainComposition4(
    val stcGX: List<Int> = emptyList(),
    val tcocX: List<Int> = emptyList(),
    var _stcDataX: Int? = null,
    val stcLocationDirection: de.talnolor.hci.model.Direction? = null,
    val trainMark: Int = 0,
    val tcpd: Int? = null,
    val tctc: Int? = null,
) {
    /**
     * Holds the serializer, its lookup function and the shared table of element serializers. The
     * serializer's methods read that table through fixed indices 0 to 6.
     */
    companion object {
        @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
        internal object TrainCompositionSerializer :
                GeneratedSerializer<TrainComposition4> {
            /**
             * Element indices 0 to 6 follow the constructor parameter order, and every index-based
             * call below depends on that order. The serial names differ from the Kotlin names:
             * stcDataX maps to _stcDataX, stcLDir to stcLocationDirection, tcM to trainMark, tcpdX
             * to tcpd and tctcX to tctc. The count 7 must match the number of addElement calls.
             */
            override val descriptor: SerialDescriptor =
                    PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITrainComposition", this, 7).apply {
                        // The true flag marks each element optional, so an input may leave any of
                        // them out and the constructor default is used instead.
                        addElement("stcGX", true)
                        addElement("tcocX", true)
                        addElement("stcDataX", true)
                        addElement("stcLDir", true)
                        addElement("tcM", true)
                        addElement("tcpdX", true)
                        addElement("tctcX", true)
                    }

            /**
             * Takes the non-null table entries at indices 0, 1 and 3 and builds the primitive
             * serializers inline where the table holds null. The !! would throw if the table and
             * this list got out of step.
             */
            override fun childSerializers(): Array<KSerializer<*>> {
                return arrayOf(
                    serializers[0]!!,
                    serializers[1]!!,
                    Int.serializer().nullable,
                    (serializers[3] as KSerializer<de.talnolor.hci.model.Direction>).nullable,
                    Int.serializer(),
                    Int.serializer().nullable,
                    Int.serializer().nullable
                )
            }

            /**
             * Reads the structure either in index order or key by key, and records in mask which
             * indices were seen. It then builds the instance, with emptyList for any list that was
             * not read.
             */
            override fun deserialize(decoder: Decoder): TrainComposition4 {
                val dec = decoder.beginStructure(descriptor)
                // Bit i is set when element i was read, so with seven elements the full mask is
                // 127.
                var mask: Int
                var trainMark: Int
                var stcData: Int?
                var tcpd: Int?
                var direction: de.talnolor.hci.model.Direction?
                var tctc: Int?
                var stcGX: List<Int>?
                var tcocX: List<Int>?
                if (dec.decodeSequentially()) {
                    // The format has promised every element in order, so each one is read exactly
                    // once and with no previous value.
                    stcGX = dec.decodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<Int>>, null)
                    tcocX = dec.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Int>>, null)
                    stcData = dec.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), null)
                    direction =
                            dec.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                serializers[3] as KSerializer<de.talnolor.hci.model.Direction>,
                                null
                            )
                    trainMark = dec.decodeIntElement(descriptor, 4)
                    tcpd = dec.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), null)
                    tctc = dec.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), null)
                    // All seven bits are set, so no default substitution happens below.
                    mask = 127
                } else {
                    // The nullable locals start at null and trainMark at 0, the same as their
                    // constructor defaults, so only the two lists need a mask check later.
                    mask = 0
                    stcGX = null
                    direction = null
                    tcocX = null
                    stcData = null
                    tcpd = null
                    tctc = null
                    var decoding = true
                    trainMark = 0

                    while (decoding) {
                        // Returns -1 when the structure is finished; any index outside 0 to 6 ends
                        // in UnknownFieldException.
                        val index: Int = dec.decodeElementIndex(descriptor)
                        when (index) {
                            -1 -> decoding = false
                            0 -> {
                                // The current value goes in as the previous value, so a key that
                                // appears twice is passed to the element serializer along with
                                // what was already read.
                                stcGX =
                                        dec.decodeSerializableElement(
                                            descriptor,
                                            0,
                                            serializers[0] as KSerializer<List<Int>>,
                                            stcGX
                                        )
                                // Example: an input with only stcLDir and tcM gives mask 8 or 16 =
                                // 24, so bits 1 and 2 stay clear and both lists become emptyList.
                                mask = mask or 1
                            }
                            1 -> {
                                tcocX =
                                        dec.decodeSerializableElement(
                                            descriptor,
                                            1,
                                            serializers[1] as KSerializer<List<Int>>,
                                            tcocX
                                        )
                                mask = mask or 2
                            }
                            2 -> {
                                stcData =
                                        dec.decodeNullableSerializableElement(
                                            descriptor,
                                            2,
                                            Int.serializer(),
                                            stcData
                                        )
                                mask = mask or 4
                            }
                            3 -> {
                                direction =
                                        dec.decodeNullableSerializableElement(
                                            descriptor,
                                            3,
                                            serializers[3] as KSerializer<de.talnolor.hci.model.Direction>,
                                            direction
                                        )
                                mask = mask or 8
                            }
                            4 -> {
                                // trainMark is a non-nullable primitive, so it is read directly
                                // without an entry from the table.
                                trainMark = dec.decodeIntElement(descriptor, 4)
                                mask = mask or 16
                            }
                            5 -> {
                                tcpd =
                                        dec.decodeNullableSerializableElement(
                                            descriptor,
                                            5,
                                            Int.serializer(),
                                            tcpd
                                        )
                                mask = mask or 32
                            }
                            6 -> {
                                tctc =
                                        dec.decodeNullableSerializableElement(
                                            descriptor,
                                            6,
                                            Int.serializer(),
                                            tctc
                                        )
                                mask = mask or 64
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }

                // Closes the structure before the instance is built, so the decoder has finished
                // with the whole object first.
                dec.endStructure(descriptor)
                // elements that were not read take their default values
                return TrainComposition4(
                    if ((mask and 1) == 0) emptyList() else stcGX!!,
                    if ((mask and 2) == 0) emptyList() else tcocX!!,
                    stcData,
                    direction,
                    trainMark,
                    tcpd,
                    tctc
                )
            }

            /**
             * Writes elements in index order. An element is skipped when it equals its constructor
             * default, unless the encoder asks for defaults, and a skipped element decodes back to
             * that same default.
             */
            override fun serialize(encoder: Encoder, value: TrainComposition4) {
                val enc = encoder.beginStructure(descriptor)
                // The list is compared by equality, so any empty list counts as the default and is
                // left out.
                if (enc.shouldEncodeElementDefault(descriptor, 0) || value.stcGX != emptyList<Int>()) {
                    enc.encodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<Int>>, value.stcGX)
                }

                if (enc.shouldEncodeElementDefault(descriptor, 1) || value.tcocX != emptyList<Int>()) {
                    enc.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Int>>, value.tcocX)
                }

                if (enc.shouldEncodeElementDefault(descriptor, 2) || value._stcDataX != null) {
                    enc.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value._stcDataX)
                }

                if (enc.shouldEncodeElementDefault(descriptor, 3) || value.stcLocationDirection != null) {
                    enc.encodeNullableSerializableElement(
                        descriptor,
                        3,
                        serializers[3] as KSerializer<de.talnolor.hci.model.Direction>,
                        value.stcLocationDirection
                    )
                }

                // Example: with trainMark 0 and defaults not requested, no tcM is written. Reading
                // it back leaves bit 16 clear, and trainMark stays 0.
                if (enc.shouldEncodeElementDefault(descriptor, 4) || value.trainMark != 0) {
                    enc.encodeIntElement(descriptor, 4, value.trainMark)
                }

                if (enc.shouldEncodeElementDefault(descriptor, 5) || value.tcpd != null) {
                    enc.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.tcpd)
                }

                if (enc.shouldEncodeElementDefault(descriptor, 6) || value.tctc != null) {
                    enc.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.tctc)
                }

                enc.endStructure(descriptor)
            }
        }

        /**
         * Returns the same single serializer object on every call.
         */
        fun serializer(): KSerializer<TrainComposition4> {
            return TrainCompositionSerializer
        }

        /**
         * Indexed by element number. Entries are null where a builtin serializer is created
         * inline, so only indices 0, 1 and 3 are filled.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(
            ListSerializer(Int.serializer()),
            ListSerializer(Int.serializer()),
            null,
            Direction.serializer(),
            null,
            null,
            null
        )
    }

    /**
     * Runs for every instance, including those built by deserialize, and hands the helper an
     * accessor bound to this instance.
     */
    init {
        // passes _stcDataX together with the keys SBB.7 to SBB.31 to the property helper
        createUnboundProperty(
            PropertyAccessor(this),
            "SBB.7",
            "SBB.8",
            "SBB.9",
            "SBB.10",
            "SBB.11",
            "SBB.12",
            "SBB.13",
            "SBB.14",
            "SBB.15",
            "SBB.16",
            "SBB.17",
            "SBB.18",
            "SBB.19",
            "SBB.20",
            "SBB.21",
            "SBB.22",
            "SBB.23",
            "SBB.24",
            "SBB.25",
            "SBB.26",
            "SBB.27",
            "SBB.28",
            "SBB.29",
            "SBB.30",
            "SBB.31"
        )
    }

    /**
     * Bound to a single TrainComposition4 through receiver. The name and JVM getter signature
     * describe _stcDataX, and the Integer return type follows from Int?.
     */
    private class PropertyAccessor(receiver: Any?) :
        MutablePropertyReference0Impl(receiver, TrainComposition4::class.java, "_stcDataX", "get_stcDataX()Ljava/lang/Integer;", 0) {
        /**
         * Reads the field of the TrainComposition4 passed in as receiver; the cast throws if the
         * receiver is of any other type.
         */
        override fun get(): Any? {
            return (this.receiver as TrainComposition4)._stcDataX
        }

        /**
         * The cast accepts null or an Int; any other value throws ClassCastException before the
         * field changes.
         */
        override fun set(value: Any?) {
            (this.receiver as TrainComposition4)._stcDataX = value as Int?
        }
    }
}
