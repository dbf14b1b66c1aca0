/*
 * Maps a journey position service result to and from kotlinx.serialization formats with a
 * hand-written GeneratedSerializer over nine optional elements. fieldSerializers, the descriptor,
 * childSerializers and the when branches in deserialize all share one index order, from common at
 * 0 to time at 8, so adding or moving an element means changing all of them together. Decoding
 * fills a nine-bit mask as elements arrive and substitutes null or an empty list for each element
 * whose bit is clear. The private _summary list is what travels as the element summary, while
 * other code reaches it through the delegated summary property.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import talnolor.ExtensionDelegates
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * Every constructor parameter has a default, so an empty input object decodes without error.
 */
@Serializable
class JourneyGeoPos(

    val common: HciCommon? = null,

    val jnyL: List<Journey> = emptyList(),

    private var _summary: List<JourneySummary> = emptyList(),

    val techMsgL: List<String> = emptyList(),

    val date: String? = null,

    val fpB: String? = null,

    val fpE: String? = null,

    val planrtTS: String? = null,

    val time: String? = null

) : ServiceResult() {

    companion object {
        /**
         * Slots 1 to 3 hold the list serializers for jnyL, summary and techMsgL, and the null
         * slots belong to elements whose serializers are named directly in each method. jnyL is
         * declared List<Journey> but is read and written with HCIJourney.Serializer.
         */
        val fieldSerializers = arrayOf<KSerializer<*>?>(
            null,
            ArrayListSerializer(HCIJourney.Serializer),
            ArrayListSerializer(JourneySummary.Serializer),
            ArrayListSerializer(StringSerializer),
            null,
            null,
            null,
            null,
            null
        )

        /**
         * Returns the nested object typed as KSerializer<Any>; serialize casts its argument to
         * JourneyGeoPos, so any other type fails there.
         */
        fun serializer(): KSerializer<Any> = JourneyGeoPosSerializer
    }

    // backed by _summary under the extension key "SNCF.1"
    var summary: List<JourneySummary> by ExtensionDelegates.delegate(emptyList<JourneySummary>(), this::_summary, "SNCF.1")

    object JourneyGeoPosSerializer : GeneratedSerializer<Any> {
        // The serial name is not the class name, so formats that match on it must see this exact
        // string.
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceResult_JourneyGeoPos",
            this,
            9
        ).apply {
            // Every element is added with true, marking all nine optional; that is why deserialize
            // has no missing-field check.
            addElement("common", true)
            addElement("jnyL", true)
            // Index 2 is named summary although the constructor parameter is _summary, so the
            // element name in encoded data is summary.
            addElement("summary", true)
            addElement("techMsgL", true)
            addElement("date", true)
            addElement("fpB", true)
            addElement("fpE", true)
            addElement("planrtTS", true)
            addElement("time", true)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

        // The order here must match the descriptor. Each !! throws NullPointerException if slot 1,
        // 2 or 3 of fieldSerializers is null.
        override fun childSerializers(): Array<KSerializer<*>> {
            val unboxed = fieldSerializers
            return arrayOf(
                HciCommon.Serializer.nullable,
                unboxed[1]!!,
                unboxed[2]!!,
                unboxed[3]!!,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable
            )
        }

        override fun deserialize(decoder: Decoder): Any {
            val localDesc = descriptor
            val output = decoder.beginStructure(localDesc)
            val unboxed = fieldSerializers
            // Bit n stands for element n. For example, input with only common and time yields 0b1
            // or 0b100000000 = 257, and every other element takes its default.
            var mask: Int
            var common: Any? = null
            var jnyL: Any? = null
            var summary: Any? = null
            var techMsgL: Any? = null
            var date: Any? = null
            var fpB: Any? = null
            var fpE: Any? = null
            var planrtTS: Any? = null
            var time: Any? = null
            if (output.decodeSequentially()) {
                // sequential decoding: every element comes in order
                common = output.decodeNullableSerializableElement(localDesc, 0, HciCommon.Serializer, null)
                jnyL = output.decodeSerializableElement(localDesc, 1, unboxed[1], null)
                summary = output.decodeSerializableElement(localDesc, 2, unboxed[2], null)
                techMsgL = output.decodeSerializableElement(localDesc, 3, unboxed[3], null)
                date = output.decodeNullableSerializableElement(localDesc, 4, StringSerializer, null)
                fpB = output.decodeNullableSerializableElement(localDesc, 5, StringSerializer, null)
                fpE = output.decodeNullableSerializableElement(localDesc, 6, StringSerializer, null)
                planrtTS = output.decodeNullableSerializableElement(localDesc, 7, StringSerializer, null)
                time = output.decodeNullableSerializableElement(localDesc, 8, StringSerializer, null)
                // 511 is 0b111111111, all nine bits, so no defaults are substituted after
                // sequential decoding.
                mask = 511
            } else {
                var reading = true
                mask = 0

                while (reading) {
                    // -1 ends the loop and any other index outside 0..8 throws UnknownFieldException. A repeated
                    // element passes the value read so far as the last argument.
                    val idx = output.decodeElementIndex(localDesc)
                    when (idx) {
                        -1 -> {
                            reading = false
                        }
                        0 -> {
                            common = output.decodeNullableSerializableElement(localDesc, 0, HciCommon.Serializer, common)
                            mask = mask or 0b1
                        }
                        1 -> {
                            jnyL = output.decodeSerializableElement(localDesc, 1, unboxed[1], jnyL)
                            mask = mask or 0b10
                        }
                        2 -> {
                            // The summary local is passed positionally into the third constructor
                            // parameter, _summary, so the delegated summary property is not
                            // involved in decoding.
                            summary = output.decodeSerializableElement(localDesc, 2, unboxed[2], summary)
                            mask = mask or 0b100
                        }
                        3 -> {
                            techMsgL = output.decodeSerializableElement(localDesc, 3, unboxed[3], techMsgL)
                            mask = mask or 0b1000
                        }
                        4 -> {
                            // Each string element passes its earlier value too, so a repeated date
                            // is read again with the first one supplied.
                            date = output.decodeNullableSerializableElement(localDesc, 4, StringSerializer, date)
                            mask = mask or 0b10000
                        }
                        5 -> {
                            fpB = output.decodeNullableSerializableElement(localDesc, 5, StringSerializer, fpB)
                            mask = mask or 0b100000
                        }
                        6 -> {
                            fpE = output.decodeNullableSerializableElement(localDesc, 6, StringSerializer, fpE)
                            mask = mask or 0b1000000
                        }
                        7 -> {
                            planrtTS = output.decodeNullableSerializableElement(localDesc, 7, StringSerializer, planrtTS)
                            mask = mask or 0b10000000
                        }
                        8 -> {
                            time = output.decodeNullableSerializableElement(localDesc, 8, StringSerializer, time)
                            mask = mask or 0b100000000
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            // Reached only after the -1 index or a full sequential read. Closing the structure
            // before the object is built keeps the decoder consistent, and an
            // UnknownFieldException skips it.
            output.endStructure(localDesc)

            // elements missing from the input keep their defaults
            return JourneyGeoPos(
                if ((mask and 0b1) == 0) null else common as HciCommon?,
                if ((mask and 0b10) == 0) emptyList() else jnyL as List<Journey>,
                if ((mask and 0b100) == 0) emptyList() else summary as List<JourneySummary>,
                if ((mask and 0b1000) == 0) emptyList() else techMsgL as List<String>,
                if ((mask and 0b10000) == 0) null else date as String?,
                if ((mask and 0b100000) == 0) null else fpB as String?,
                if ((mask and 0b1000000) == 0) null else fpE as String?,
                if ((mask and 0b10000000) == 0) null else planrtTS as String?,
                if ((mask and 0b100000000) == 0) null else time as String?
            )
        }


        // The cast comes first, so a value of another type throws ClassCastException before
        // beginStructure is called.
        override fun serialize(encoder: Encoder, value: Any) {
            val obji = value as JourneyGeoPos
            val output = encoder.beginStructure(descriptor)
            val unboxed = fieldSerializers
            if (output.shouldEncodeElementDefault(descriptor, 0) || obji.common != null) {
                output.encodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, obji.common)
            }
            // List elements are skipped when equal to an empty list, and string elements when
            // null, unless the format encodes defaults. An input that explicitly carried an empty
            // jnyL or a null date therefore re-encodes without that element.
            if (output.shouldEncodeElementDefault(descriptor, 1) || obji.jnyL != emptyList<Journey>())
                output.encodeSerializableElement(
                    descriptor,
                    1,
                    unboxed[1],
                    obji.jnyL
                )
            // Reads the backing field _summary, the same list that deserialize stores, rather than
            // going through the summary delegate.
            if (output.shouldEncodeElementDefault(descriptor, 2) || obji._summary != emptyList<JourneySummary>())
                output.encodeSerializableElement(
                    descriptor,
                    2,
                    unboxed[2],
                    obji._summary
                )
            if (output.shouldEncodeElementDefault(descriptor, 3) || obji.techMsgL != emptyList<String>())
                output.encodeSerializableElement(
                    descriptor,
                    3,
                    unboxed[3],
                    obji.techMsgL
                )
            if (output.shouldEncodeElementDefault(descriptor, 4) || obji.date != null)
                output.encodeNullableSerializableElement(
                    descriptor,
                    4,
                    StringSerializer,
                    obji.date
                )
            if (output.shouldEncodeElementDefault(descriptor, 5) || obji.fpB != null)
                output.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer,
                    obji.fpB
                )
            if (output.shouldEncodeElementDefault(descriptor, 6) || obji.fpE != null)
                output.encodeNullableSerializableElement(
                    descriptor,
                    6,
                    StringSerializer,
                    obji.fpE
                )
            if (output.shouldEncodeElementDefault(descriptor, 7) || obji.planrtTS != null)
                output.encodeNullableSerializableElement(
                    descriptor,
                    7,
                    StringSerializer,
                    obji.planrtTS
                )
            // time is the last element, index 8, which matches bit 0b100000000 in deserialize.
            if (output.shouldEncodeElementDefault(descriptor, 8) || obji.time != null)
                output.encodeNullableSerializableElement(
                    descriptor,
                    8,
                    StringSerializer,
                    obji.time
                )
            // Every element check above runs before the structure is closed, so all written
            // elements land inside it.
            output.endStructure(descriptor)
        }
    }
}
