/*
 * Holds one day segment (a nullable price, a list of Int references, date and time strings, an id,
 * flags and Int indicators) and converts it to and from a structured format through a hand-written
 * serializer object. At construction, every property is registered with a list of tag strings. The
 * descriptor fixes ten optional elements at indices 0 to 9. `childSerializers`, `deserialize`,
 * `serialize`, the companion `serializers` array and the constructor's argument order all depend
 * on that same index order, so a change to one must be made in all of them.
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
import talnolor.BooleanSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import talnolor.nullable

/**
 * Every property is mutable and has a default, so `DaySegment()` is a segment with nothing set.
 * `conRefL` is the only non-nullable property; it defaults to an empty list and stays non-null
 * after deserialization.
 */
@Serializable
class DaySegment(
    var bestPrice: TariffPrice2? = null,
    var conRefL: List<Int> = listOf(),
    var fromDate: String? = null,
    var fromTime: String? = null,
    var id: String? = null,
    var isCompletePrice: Boolean? = null,
    var segmentHeightIndicator: Int? = null,
    var tbpState: Int? = null,
    var toDate: String? = null,
    var toTime: String? = null
) {


    /**
     * Runs after the constructor has assigned the properties and registers each one by reference
     * with a set of tag strings. Nine properties get the same ten tags. `tbpState` gets nine,
     * without "DB.R20.08.a".
     */
    init {
        createUnboundProperty(
            ::bestPrice,
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        // `conRefL` is the only property registered through the bound variant, which takes
        // `listOf()` as an extra first argument; this matches the property's declared default.
        createBoundProperty(
            listOf(),
            ::conRefL,
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        createUnboundProperty(
            ::fromDate,
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        createUnboundProperty(
            ::fromTime,
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        createUnboundProperty(
            ::id,
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        createUnboundProperty(
            ::isCompletePrice,
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        createUnboundProperty(
            ::segmentHeightIndicator,
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        // The tag list here begins at "DB.R20.08.b", unlike the other registrations.
        createUnboundProperty(
            ::tbpState,
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        createUnboundProperty(
            ::toDate,
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        createUnboundProperty(
            ::toTime,
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )

    }

    /**
     * Reads and writes `DaySegment` element by element using the indices declared in `descriptor`,
     * instead of relying on an automatically derived serializer.
     */
    object DaySegmentSerializer : GeneratedSerializer<DaySegment> {
        /**
         * The serial name given here is "de.talnolor.hci.model.HCIDaySegment", not the Kotlin
         * class name. The ten elements are added in index order. The `true` flag marks each one
         * optional, so input that lacks any of them still decodes.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIDaySegment", this, 10).apply {
            addElement("bestPrice", true)
            addElement("conRefL", true)
            addElement("fromDate", true)
            addElement("fromTime", true)
            addElement("id", true)
            addElement("isCompletePrice", true)
            addElement("segmentHeightIndicator", true)
            addElement("tbpState", true)
            addElement("toDate", true)
            addElement("toTime", true)
        }

        /**
         * Position in this array must match the descriptor index. Entry 1 comes from the companion
         * array, and `!!` throws if that slot is ever null. Every other entry is a nullable
         * wrapper, because those properties accept null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            TariffPrice2.serializer().nullable,
            serializers[1]!!,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): DaySegment {
            val descriptor: SerialDescriptor = descriptor
            val decoder = decoder.beginStructure(descriptor)
            // Each element is held as `Any?` and starts at null, so an element missing from the
            // input stays null until the constructor call below.
            var bestPrice: Any? = null
            var conRefL: Any? = null
            var fromDate: Any? = null
            var fromTime: Any? = null
            var id: Any? = null
            var isCompletePrice: Any? = null
            var segmentHeightIndicator: Any? = null
            var tbpState: Any? = null
            var toDate: Any? = null
            var toTime: Any? = null
            // Reads the companion's precomputed array once, so index 1 below uses the same list
            // serializer as `childSerializers`.
            val serializers = serializers


            // In sequential mode the decoder guarantees that every element arrives in descriptor
            // order. Each field is therefore read exactly once at its fixed index, without asking
            // for indices.
            if (decoder.decodeSequentially()) {
                //sequential decoding protocol
                bestPrice = decoder.decodeNullableSerializableElement(descriptor, 0, TariffPrice2.serializer())
                // `conRefL` uses the non-nullable element read, unlike every other field, and its
                // decoded value is the list itself.
                conRefL = decoder.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Int>>)
                fromDate = decoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer)
                fromTime = decoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer)
                id = decoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer)
                isCompletePrice = decoder.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer)
                segmentHeightIndicator = decoder.decodeNullableSerializableElement(descriptor, 6, IntSerializer)
                tbpState = decoder.decodeNullableSerializableElement(descriptor, 7, IntSerializer)
                toDate = decoder.decodeNullableSerializableElement(descriptor, 8, StringSerializer)
                toTime = decoder.decodeNullableSerializableElement(descriptor, 9, StringSerializer)
            } else {
                // Asks the decoder for the index of the next element present in the input until it
                // returns `DECODE_DONE`. Elements may come in any order or be absent.
                while (true) {
                    when (val index = decoder.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        // The value decoded so far is passed as the previous value, so the element
                        // serializer decides how a repeated key combines with it.
                        0 -> bestPrice = decoder.decodeNullableSerializableElement(descriptor, 0, TariffPrice2.serializer(), bestPrice as TariffPrice2?)
                        1 -> conRefL = decoder.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Int>>, conRefL as List<Int>?)
                        2 -> fromDate = decoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, fromDate as String?)
                        3 -> fromTime = decoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, fromTime as String?)
                        4 -> id = decoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, id as String?)
                        5 -> isCompletePrice = decoder.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer, isCompletePrice as Boolean?)
                        6 -> segmentHeightIndicator = decoder.decodeNullableSerializableElement(descriptor, 6, IntSerializer, segmentHeightIndicator as Int?)
                        7 -> tbpState = decoder.decodeNullableSerializableElement(descriptor, 7, IntSerializer, tbpState as Int?)
                        8 -> toDate = decoder.decodeNullableSerializableElement(descriptor, 8, StringSerializer, toDate as String?)
                        9 -> toTime = decoder.decodeNullableSerializableElement(descriptor, 9, StringSerializer, toTime as String?)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Both decoding branches reach this call, which closes the structure opened by
            // `beginStructure` after all elements have been read.
            decoder.endStructure(descriptor)
            // Arguments are cast back in constructor order. A null `conRefL`, meaning the element
            // was absent, becomes an empty list. For example, input holding only `id` "x" yields a
            // segment whose id is "x", whose `conRefL` is empty and whose other fields are null.
            return DaySegment(bestPrice as TariffPrice2?, conRefL as List<Int>? ?: listOf(), fromDate as String?, fromTime as String?, id as String?, isCompletePrice as Boolean?, segmentHeightIndicator as Int?, tbpState as Int?, toDate as String?, toTime as String?)
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: DaySegment) {
            val descriptor: SerialDescriptor = descriptor
            // Every element write must go to this structure encoder, between `beginStructure` and
            // the matching `endStructure` below.
            val encoder = encoder.beginStructure(descriptor)
            val serializers = serializers

            // An element is written if it differs from its default or if the encoder asks for
            // defaults. A null `bestPrice` is skipped unless the encoder requests defaults, in
            // which case an explicit null is written.
            if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.bestPrice != null) {
                encoder.encodeNullableSerializableElement(descriptor, 0, TariffPrice2.serializer(), value.bestPrice)
            }
            // The comparison uses list equality, so an empty `conRefL` is omitted while `[1, 2]`
            // is written. Any list with equal contents to the default counts as the default.
            if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.conRefL != listOf<Int>()) {
                encoder.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Int>>, value.conRefL)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 2) || value.fromDate != null) {
                encoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.fromDate)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 3) || value.fromTime != null) {
                encoder.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.fromTime)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 4) || value.id != null) {
                encoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.id)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 5) || value.isCompletePrice != null) {
                encoder.encodeNullableSerializableElement(descriptor, 5, BooleanSerializer, value.isCompletePrice)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 6) || value.segmentHeightIndicator != null) {
                encoder.encodeNullableSerializableElement(descriptor, 6, IntSerializer, value.segmentHeightIndicator)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 7) || value.tbpState != null) {
                encoder.encodeNullableSerializableElement(descriptor, 7, IntSerializer, value.tbpState)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 8) || value.toDate != null) {
                encoder.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.toDate)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 9) || value.toTime != null) {
                encoder.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.toTime)
            }
            // Closes the structure after the last element. Omitted elements simply leave no entry.
            encoder.endStructure(descriptor)
        }
    }

    /**
     * `serializers` is indexed like the descriptor. Only slot 1 is filled, with a list-of-Int
     * serializer, and the same instance is used by `childSerializers`, `deserialize` and
     * `serialize`.
     */
    companion object {
        // Type-specific serializers calculated ahead of time
        private val serializers: Array<KSerializer<*>?> =
            arrayOf(null, ArrayListSerializer(IntSerializer), null, null, null, null, null, null, null, null)

        /**
         * Returns the single serializer object, so every caller shares the same descriptor
         * instance.
         */
        fun serializer() = DaySegmentSerializer
    }
}
