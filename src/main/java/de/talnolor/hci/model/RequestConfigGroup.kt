/*
 * Holds a journey filter list, one integer id, a set of Boolean flags and two optional strings,
 * and converts them to and from a structured format through a kotlinx.serialization serializer
 * under the serial name HCIRequestConfigGroup. The Serializer object builds a 17-element
 * descriptor whose element order fixes the indices used by serialize, deserialize and
 * childSerializers, and also by the companion's serializers array; all four must stay aligned when
 * a field is added, removed or reordered. Encoding skips any field still at its constructor
 * default unless the encoder asks for defaults, and decoding restores missing fields from the same
 * defaults, so an omitted field and a default one produce the same object. Every instance,
 * including each decoded one, runs init, which passes every property to createBoundProperty or
 * createUnboundProperty.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * Request configuration group, serialized as `HCIRequestConfigGroup`.
 */
@Serializable
class RequestConfigGroup(
    var _jnyFltrL: List<JourneyFilter> = emptyList(),
    var _details: Boolean = false,
    var _historical: Boolean = false,
    var _id: Int = -1,
    var _realTrainname: Boolean = false,
    var _realtime: Boolean = false,
    var _reqJourneyDetails: Boolean = false,
    var _reqJourneyMatch: Boolean = false,
    var _reqStationBoard: Boolean = false,
    var _show: Boolean = false,
    var _showConst: Boolean = false,
    var _showDist: Boolean = false,
    var _showDowntime: Boolean = false,
    var _showForeignTrains: Boolean = false,
    var _trainDelays: String? = null,
    var _trainNameMode: String? = null,
    var _trainname: Boolean = false)  {

        /**
         * Runs on every construction, including the one at the end of deserialize. The defaults
         * passed here repeat the constructor defaults. Those defaults also appear as the ?:
         * fallbacks in deserialize and as the comparisons in serialize, so changing one default
         * means changing all four places.
         */
        init {
        // Registers every property, with its default value where one is passed
        createBoundProperty(emptyList<JourneyFilter>(), ::_jnyFltrL, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_details, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_historical, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(-1, ::_id, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_realTrainname, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_realtime, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_reqJourneyDetails, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_reqJourneyMatch, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_reqStationBoard, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_show, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_showConst, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_showDist, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_showDowntime, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_showForeignTrains, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        // The two nullable strings get no default value and go through createUnboundProperty. They
        // are also the only fields that deserialize leaves null when the input does not contain
        // them.
        createUnboundProperty(::_trainDelays, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createUnboundProperty(::_trainNameMode, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createBoundProperty(false, ::_trainname, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
    }
    

    
    companion object {
    
        /**
         * Per-index element serializers shared by serialize, deserialize and childSerializers.
         * Only index 0, the JourneyFilter list, has an entry. The other 16 slots are null because
         * those fields use the primitive encode/decode calls or StringSerializer directly. The
         * array length must stay 17 to match the descriptor, and index 0 must stay non-null
         * because all three readers apply !! to it.
         */
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(
            ArrayListSerializer(JourneyFilter.Serializer),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null)
        
        /**
         * Typed as KSerializer<Any>, so callers get no compile-time check on the value type.
         * serialize casts at run time and fails on anything that is not a RequestConfigGroup.
         */
        public fun serializer(): KSerializer<Any> = Serializer
    }
    
    /**
     * Single instance whose descriptor is built once, when the object is initialized, and then
     * reused by every call.
     */
    object Serializer : GeneratedSerializer<Any> {
        override val descriptor: PluginGeneratedSerialDescriptor
        init {
            // The serial name differs from the Kotlin class name, so formats that record type
            // names see HCIRequestConfigGroup. The count 17 must equal the number of addElement
            // calls below.
            val serialDesc = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIRequestConfigGroup", this, 17)
            // Each element is added with isOptional set to true, which lets decoders accept input
            // that omits it. The call order fixes the index: jnyFltrL is 0 and trainname is 16.
            serialDesc.addElement("jnyFltrL", true)
            serialDesc.addElement("details", true)
            serialDesc.addElement("historical", true)
            serialDesc.addElement("id", true)
            serialDesc.addElement("realTrainname", true)
            serialDesc.addElement("realtime", true)
            serialDesc.addElement("reqJourneyDetails", true)
            serialDesc.addElement("reqJourneyMatch", true)
            serialDesc.addElement("reqStationBoard", true)
            serialDesc.addElement("show", true)
            serialDesc.addElement("showConst", true)
            serialDesc.addElement("showDist", true)
            serialDesc.addElement("showDowntime", true)
            serialDesc.addElement("showForeignTrains", true)
            serialDesc.addElement("trainDelays", true)
            serialDesc.addElement("trainNameMode", true)
            serialDesc.addElement("trainname", true)
            descriptor = serialDesc
        }
        
        
        /**
         * Writes a field only when it differs from its default, or when the encoder requests
         * defaults through shouldEncodeElementDefault.
         */
        override fun serialize(encoder: Encoder, value: Any) {
            // Smart cast. A value of any other type throws ClassCastException before
            // beginStructure, so nothing is written.
            value as RequestConfigGroup
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            val serializers = RequestConfigGroup.serializers
            // The list check uses structural equality, so any empty list counts as the default and
            // is left out.
            if (output.shouldEncodeElementDefault(serialDesc, 0) ||
                        value._jnyFltrL != emptyList<JourneyFilter>()) {
                output.encodeSerializableElement(serialDesc, 0, serializers[0]!!,
                        value._jnyFltrL)
            }
            // Every Boolean flag follows this rule with false as its default. A true flag is
            // always written; a false one is written only when defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc, 1) ||
                        value._details != false) {
                output.encodeBooleanElement(serialDesc, 1,
                        value._details)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) ||
                        value._historical != false) {
                output.encodeBooleanElement(serialDesc, 2,
                        value._historical)
            }
            // Worked case: with _id = -1 and an encoder that drops defaults, index 3 is skipped.
            // With _id = 7 it is written as an int.
            if (output.shouldEncodeElementDefault(serialDesc, 3) ||
                        value._id != -1) {
                output.encodeIntElement(serialDesc, 3,
                        value._id)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) ||
                        value._realTrainname != false) {
                output.encodeBooleanElement(serialDesc, 4,
                        value._realTrainname)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) ||
                        value._realtime != false) {
                output.encodeBooleanElement(serialDesc, 5,
                        value._realtime)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) ||
                        value._reqJourneyDetails != false) {
                output.encodeBooleanElement(serialDesc, 6,
                        value._reqJourneyDetails)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) ||
                        value._reqJourneyMatch != false) {
                output.encodeBooleanElement(serialDesc, 7,
                        value._reqJourneyMatch)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 8) ||
                        value._reqStationBoard != false) {
                output.encodeBooleanElement(serialDesc, 8,
                        value._reqStationBoard)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 9) ||
                        value._show != false) {
                output.encodeBooleanElement(serialDesc, 9,
                        value._show)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 10) ||
                        value._showConst != false) {
                output.encodeBooleanElement(serialDesc, 10,
                        value._showConst)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 11) ||
                        value._showDist != false) {
                output.encodeBooleanElement(serialDesc, 11,
                        value._showDist)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 12) ||
                        value._showDowntime != false) {
                output.encodeBooleanElement(serialDesc, 12,
                        value._showDowntime)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 13) ||
                        value._showForeignTrains != false) {
                output.encodeBooleanElement(serialDesc, 13,
                        value._showForeignTrains)
            }
            // Null is the default here. When defaults are encoded, the null is still written, as
            // an explicit null through the nullable element call.
            if (output.shouldEncodeElementDefault(serialDesc, 14) ||
                        value._trainDelays != null) {
                output.encodeNullableSerializableElement(serialDesc, 14,
                    StringSerializer, value._trainDelays)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 15) ||
                        value._trainNameMode != null) {
                output.encodeNullableSerializableElement(serialDesc, 15,
                    StringSerializer, value._trainNameMode)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 16) ||
                        value._trainname != false) {
                output.encodeBooleanElement(serialDesc, 16,
                        value._trainname)
            }
            // Closes the object opened by beginStructure; every path through this method reaches
            // it.
            output.endStructure(serialDesc)
        }
        
        /**
         * Collects each field into a nullable local, where null means not read, then builds the
         * object once, after the input ends.
         */
        override fun deserialize(decoder: Decoder): RequestConfigGroup {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            // Same companion array as in serialize; only slot 0 is read from it.
            val serializers = RequestConfigGroup.serializers
            var local_jnyFltrL: List<JourneyFilter>? = null
            var local_details: Boolean? = null
            var local_historical: Boolean? = null
            var local_id: Int? = null
            var local_realTrainname: Boolean? = null
            var local_realtime: Boolean? = null
            var local_reqJourneyDetails: Boolean? = null
            var local_reqJourneyMatch: Boolean? = null
            var local_reqStationBoard: Boolean? = null
            var local_show: Boolean? = null
            var local_showConst: Boolean? = null
            var local_showDist: Boolean? = null
            var local_showDowntime: Boolean? = null
            var local_showForeignTrains: Boolean? = null
            var local_trainDelays: String? = null
            var local_trainNameMode: String? = null
            var local_trainname: Boolean? = null
            // When input.decodeSequentially() holds, all 17 fields are read once in index order with no index
            // lookup. Otherwise they arrive one index at a time, in any order, until -1.
            if (input.decodeSequentially()) {
                // The array holds KSerializer<*>, so the decoded value comes back untyped and is
                // cast to the list type. The current local is passed as the previous value, and on
                // this path it is still null.
                local_jnyFltrL = input.decodeSerializableElement(serialDesc, 0,
                    serializers[0]!!, local_jnyFltrL) as List<JourneyFilter>?
                local_details = input.decodeBooleanElement(serialDesc, 1)
                local_historical = input.decodeBooleanElement(serialDesc, 2)
                local_id = input.decodeIntElement(serialDesc, 3)
                local_realTrainname = input.decodeBooleanElement(serialDesc, 4)
                local_realtime = input.decodeBooleanElement(serialDesc, 5)
                local_reqJourneyDetails = input.decodeBooleanElement(serialDesc, 6)
                local_reqJourneyMatch = input.decodeBooleanElement(serialDesc, 7)
                local_reqStationBoard = input.decodeBooleanElement(serialDesc, 8)
                local_show = input.decodeBooleanElement(serialDesc, 9)
                local_showConst = input.decodeBooleanElement(serialDesc, 10)
                local_showDist = input.decodeBooleanElement(serialDesc, 11)
                local_showDowntime = input.decodeBooleanElement(serialDesc, 12)
                local_showForeignTrains = input.decodeBooleanElement(serialDesc, 13)
                local_trainDelays = input.decodeNullableSerializableElement(serialDesc, 14,
                    StringSerializer, local_trainDelays)
                local_trainNameMode = input.decodeNullableSerializableElement(serialDesc, 15,
                    StringSerializer, local_trainNameMode)
                local_trainname = input.decodeBooleanElement(serialDesc, 16)
            }
            else {
                // Map-style path: a field may appear in any order or not at all. A repeated index
                // overwrites the earlier local, and for index 0 the earlier list is also handed to
                // the element serializer as the previous value.
                var done = false
                while (!done) {
                    // Any index outside 0..16 ends decoding with an UnknownFieldException carrying
                    // that index.
                    when (val index = input.decodeElementIndex(serialDesc)) {
                        -1 -> done = true
                        0 -> {
                            local_jnyFltrL = input.decodeSerializableElement(serialDesc, 0,
                                serializers[0]!!,
                                local_jnyFltrL) as List<JourneyFilter>?
                        }
                        1 -> {
                            local_details = input.decodeBooleanElement(serialDesc, 1)
                        }
                        2 -> {
                            local_historical = input.decodeBooleanElement(serialDesc, 2)
                        }
                        3 -> {
                            local_id = input.decodeIntElement(serialDesc, 3)
                        }
                        4 -> {
                            local_realTrainname = input.decodeBooleanElement(serialDesc, 4)
                        }
                        5 -> {
                            local_realtime = input.decodeBooleanElement(serialDesc, 5)
                        }
                        6 -> {
                            local_reqJourneyDetails = input.decodeBooleanElement(serialDesc, 6)
                        }
                        7 -> {
                            local_reqJourneyMatch = input.decodeBooleanElement(serialDesc, 7)
                        }
                        8 -> {
                            local_reqStationBoard = input.decodeBooleanElement(serialDesc, 8)
                        }
                        9 -> {
                            local_show = input.decodeBooleanElement(serialDesc, 9)
                        }
                        10 -> {
                            local_showConst = input.decodeBooleanElement(serialDesc, 10)
                        }
                        11 -> {
                            local_showDist = input.decodeBooleanElement(serialDesc, 11)
                        }
                        12 -> {
                            local_showDowntime = input.decodeBooleanElement(serialDesc, 12)
                        }
                        13 -> {
                            local_showForeignTrains = input.decodeBooleanElement(serialDesc, 13)
                        }
                        // For the two strings, an absent field and an explicit null both leave the
                        // local null, so the resulting object cannot tell them apart.
                        14 -> {
                            local_trainDelays = input.decodeNullableSerializableElement(serialDesc, 14,
                                StringSerializer, local_trainDelays)
                        }
                        15 -> {
                            local_trainNameMode = input.decodeNullableSerializableElement(serialDesc, 15,
                                StringSerializer, local_trainNameMode)
                        }
                        16 -> {
                            local_trainname = input.decodeBooleanElement(serialDesc, 16)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Called after the last element is read and before construction, pairing with
            // beginStructure above.
            input.endStructure(serialDesc)
            // Each ?: restores the constructor default for a field that never arrived. For
            // example, input carrying only id = 4 yields id 4, every flag false, an empty filter
            // list and both strings null.
            return RequestConfigGroup(
                local_jnyFltrL ?: emptyList(),
                local_details ?: false,
                local_historical ?: false,
                local_id ?: -1,
                local_realTrainname ?: false,
                local_realtime ?: false,
                local_reqJourneyDetails ?: false,
                local_reqJourneyMatch ?: false,
                local_reqStationBoard ?: false,
                local_show ?: false,
                local_showConst ?: false,
                local_showDist ?: false,
                local_showDowntime ?: false,
                local_showForeignTrains ?: false,
                local_trainDelays,
                local_trainNameMode,
                local_trainname ?: false
            )
        }
        
        /**
         * Element serializers in descriptor order, for formats that inspect an element's type
         * without a value. Entries 14 and 15 are the nullable string serializer, matching the
         * String? fields.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = RequestConfigGroup.serializers
            // Slot 0 is the same list serializer that serialize and deserialize use, so all three
            // agree on how the filter list is represented.
            return arrayOf(
                serializers[0]!!,
                BooleanSerializer,
                BooleanSerializer,
                IntSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                BooleanSerializer)
        }
        
        /**
         * The class declares no type parameters, so the interface default is kept.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
        
    }
    
}
