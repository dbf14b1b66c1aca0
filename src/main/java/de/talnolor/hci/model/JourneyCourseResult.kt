/*
 * Models a journey-course service result and serializes it through its own GeneratedSerializer
 * object. Decoding reads the eight elements either in fixed order or by index, setting one bit of
 * an Int mask per element read. It hands the values and the mask to the deserialization
 * constructor, which puts null or an empty list in place of anything whose bit is clear. Encoding
 * writes an element only when it differs from that same default or the format asks for defaults.
 * Element indexes, mask bits, CHILD_SERIALIZERS slots and the childSerializers order must all stay
 * aligned.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
class JourneyCourseResult : ServiceResult
{
    // Element 0 in the descriptor; null both when the input had no common element and when it was
    // written as null.
    val common : HciCommon?
    val edgePolys : List<PolyGraph>
    // Serialized under the element name jnyL, not journeyList; the constructor parameters use the
    // serial names.
    val journeyList : List<HciJourney>
    val mainPoly : PolyGraph?
    val rect : HCIGeoRect?
    val techMsgList : List<String>
    // date and time stay as raw strings; nothing here parses or checks their format.
    val date : String?
    val time : String?

    constructor(common : HciCommon? = null,
        edgePolys : List<PolyGraph> = emptyList(),
        jnyL : List<HciJourney> = emptyList(),
        mainPoly : PolyGraph? = null,
        rect : HCIGeoRect? = null,
        techMsgL : List<String> = emptyList(),
        date : String? = null,
        time : String? = null) : super()
    {
        // These defaults equal what the deserialization constructor fills in for missing elements,
        // so an object built with them serializes to an empty structure unless the format encodes
        // defaults.
        this.common = common
        this.edgePolys = edgePolys
        journeyList = jnyL
        this.mainPoly = mainPoly
        this.rect = rect
        techMsgList = techMsgL
        this.date = date
        this.time = time
    }

    // Deserialization constructor: bit n of seen tells whether element n was read
    constructor(seen : Int, common : HciCommon?, edgePolys : List<PolyGraph>?,
        jnyL : List<HciJourney>?, mainPoly : PolyGraph?, rect : HCIGeoRect?,
        techMsgL : List<String>?, date : String?, time : String?) : super(seen)
    {
        // Each bit selects either the argument or the default; for example seen = 0x05 keeps
        // common and jnyL from the arguments and sets edgePolys, mainPoly, rect, techMsgList, date
        // and time to their defaults.
        this.common = if( (seen and 0x01) == 0) null else common
        // The !! holds because list elements are read with the non-nullable
        // decodeSerializableElement, so a set bit means a non-null list was passed.
        this.edgePolys = if( (seen and 0x02) == 0) emptyList() else edgePolys!!
        journeyList = if( (seen and 0x04) == 0) emptyList() else jnyL!!
        this.mainPoly = if( (seen and 0x08) == 0) null else mainPoly
        this.rect = if( (seen and 0x10) == 0) null else rect
        techMsgList = if( (seen and 0x20) == 0) emptyList() else techMsgL!!
        this.date = if( (seen and 0x40) == 0) null else date
        this.time = if( (seen and 0x80) == 0) null else time
    }

    companion object
    {
        // Indexed by element number; only the list elements 1, 2 and 5 have entries, while the
        // other slots are null because their serializers are named directly at each use.
        private val CHILD_SERIALIZERS = arrayOf<KSerializer<*>?>(
            null,
            ArrayListSerializer(PolyGraph.Serializer),
            ArrayListSerializer(HCIJourney.Serializer),
            null,
            null,
            ArrayListSerializer(String.serializer()),
            null,
            null)
        fun serializer(): KSerializer<JourneyCourseResult> =
            JourneyCourseResultSerializer
    }

    // One shared serializer instance holding the descriptor; the companion serializer() returns
    // it.
    object JourneyCourseResultSerializer : GeneratedSerializer<JourneyCourseResult>
    {
        /**
         * The serial name differs from the class name and is what formats see. Every element is
         * added as optional, so a missing one never fails decoding, and the order of the
         * addElement calls fixes each index.
         */
        override val descriptor =
            PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIServiceResult_JourneyCourse",
                this, 8).apply {
            addElement("common", true)
            addElement("edgePolys", true)
            addElement("jnyL", true)
            addElement("mainPoly", true)
            addElement("rect", true)
            addElement("techMsgL", true)
            addElement("date", true)
            addElement("time", true)
        }

        /**
         * Must list one serializer per descriptor element in index order; nullable elements use
         * the .nullable wrapper while lists reuse the CHILD_SERIALIZERS entries.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(HciCommon.Serializer.nullable,
                CHILD_SERIALIZERS[1]!!,
                CHILD_SERIALIZERS[2]!!,
                PolyGraph.Serializer.nullable,
                HCIGeoRect.HCIGeoRectSerializer.nullable,
                CHILD_SERIALIZERS[5]!!,
                String.serializer().nullable,
                String.serializer().nullable)
        override fun deserialize(decoder: Decoder): JourneyCourseResult
        {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            val d = CHILD_SERIALIZERS
            var seen = 0
            var common : HciCommon? = null
            var edgePolys : List<PolyGraph>? = null
            var journeyList : List<HciJourney>? = null
            var mainPoly : PolyGraph? = null
            var rect : HCIGeoRect? = null
            var techMsgList : List<String>? = null
            var date : String? = null
            var time : String? = null
            // When the format promises all elements in declared order, each is read exactly once
            // by index and no loop is needed, so all eight bits are set at once.
            if( input.decodeSequentially())
            {
                common = input.decodeNullableSerializableElement(desc, 0,
                    HciCommon.Serializer, null)
                edgePolys = input.decodeSerializableElement(desc, 1,
                    d[1]!!, null) as List<PolyGraph>
                journeyList = input.decodeSerializableElement(desc, 2,
                    d[2]!!, null) as List<HciJourney>
                mainPoly = input.decodeNullableSerializableElement(desc, 3,
                    PolyGraph.Serializer, null)
                rect = input.decodeNullableSerializableElement(desc, 4,
                    HCIGeoRect.HCIGeoRectSerializer, null)
                techMsgList = input.decodeSerializableElement(desc, 5,
                    d[5]!!, null) as List<String>
                date = input.decodeNullableSerializableElement(desc, 6,
                    String.serializer(), null)
                time = input.decodeNullableSerializableElement(desc, 7,
                    String.serializer(), null)
                seen = 0xff
            }
            else
                loop@ while(true)
                {
                    // Formats that may reorder or omit elements report indexes one at a time; -1
                    // ends the structure and any index above 7 is rejected with
                    // UnknownFieldException.
                    val index = input.decodeElementIndex(desc)
                    when( index )
                    {
                        -1 -> break@loop
                        0 -> {
                            // The previous value is passed in so that a repeated element can be
                            // merged or replaced by the decoder instead of being read from
                            // nothing.
                            common = input.decodeNullableSerializableElement(desc, 0,
                                HciCommon.Serializer, common)
                            seen = seen or 0x01
                        }
                        1 -> {
                            edgePolys = input.decodeSerializableElement(desc, 1,
                                d[1]!!, edgePolys) as List<PolyGraph>
                            seen = seen or 0x02
                        }
                        2 -> {
                            journeyList = input.decodeSerializableElement(desc, 2,
                                d[2]!!, journeyList) as List<HciJourney>
                            seen = seen or 0x04
                        }
                        3 -> {
                            mainPoly = input.decodeNullableSerializableElement(desc, 3,
                                PolyGraph.Serializer, mainPoly)
                            seen = seen or 0x08
                        }
                        4 -> {
                            rect = input.decodeNullableSerializableElement(desc, 4,
                                HCIGeoRect.HCIGeoRectSerializer,
                                rect)
                            seen = seen or 0x10
                        }
                        5 -> {
                            techMsgList = input.decodeSerializableElement(desc, 5,
                                d[5]!!, techMsgList) as List<String>
                            seen = seen or 0x20
                        }
                        6 -> {
                            date = input.decodeNullableSerializableElement(desc, 6,
                                String.serializer(), date)
                            seen = seen or 0x40
                        }
                        7 -> {
                            time = input.decodeNullableSerializableElement(desc, 7,
                                String.serializer(), time)
                            seen = seen or 0x80
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            // endStructure closes what beginStructure opened and must come after the last element
            // is read and before the result is built.
            input.endStructure(desc)
            // The mask travels with the values so that the constructor, not this method, decides
            // the defaults for absent elements.
            return JourneyCourseResult(seen, common, edgePolys, journeyList,
                mainPoly, rect, techMsgList, date, time)
        }
        override fun serialize(encoder: Encoder,
            value: JourneyCourseResult)
        {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val d = CHILD_SERIALIZERS
            // Each element is written only if the format asks for defaults or the value differs
            // from its default; with that flag off and common null, element 0 is left out
            // entirely.
            if( output.shouldEncodeElementDefault(desc, 0) || value.common != null)
                output.encodeNullableSerializableElement(desc, 0,
                    HciCommon.Serializer, value.common)
            // Lists are compared by content, so any empty list, not only the default instance,
            // counts as default and is skipped.
            if( output.shouldEncodeElementDefault(desc, 1) || value.edgePolys != emptyList<PolyGraph>())
                output.encodeSerializableElement(desc, 1,
                    d[1] as KSerializer<List<PolyGraph>>, value.edgePolys)
            if( output.shouldEncodeElementDefault(desc, 2) || value.journeyList != emptyList<HciJourney>())
                output.encodeSerializableElement(desc, 2,
                    d[2] as KSerializer<List<HciJourney>>, value.journeyList)
            if( output.shouldEncodeElementDefault(desc, 3) || value.mainPoly != null)
                output.encodeNullableSerializableElement(desc, 3,
                    PolyGraph.Serializer, value.mainPoly)
            if( output.shouldEncodeElementDefault(desc, 4) || value.rect != null)
                output.encodeNullableSerializableElement(desc, 4,
                    HCIGeoRect.HCIGeoRectSerializer, value.rect)
            if( output.shouldEncodeElementDefault(desc, 5) || value.techMsgList != emptyList<String>())
                output.encodeSerializableElement(desc, 5,
                    d[5] as KSerializer<List<String>>, value.techMsgList)
            if( output.shouldEncodeElementDefault(desc, 6) || value.date != null)
                output.encodeNullableSerializableElement(desc, 6,
                    String.serializer(), value.date)
            if( output.shouldEncodeElementDefault(desc, 7) || value.time != null)
                output.encodeNullableSerializableElement(desc, 7,
                    String.serializer(), value.time)
            output.endStructure(desc)
        }
    }
}
