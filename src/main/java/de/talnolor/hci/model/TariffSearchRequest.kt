/*
 * Describes a tariff search request with twelve optional elements: arrival and departure
 * locations, ticket data, filter and via lists, several strings and a single-ticket flag. It is
 * converted with a hand-written kotlinx.serialization serializer. Element i corresponds to bit 1
 * shl i in a seen-mask: deserialize sets the bit for each element it reads and passes the mask to
 * the secondary constructor. That constructor replaces unseen elements with their defaults: null,
 * an empty list, or true for singleTicket. Serialize writes an element only when it differs from
 * that default or the format asks for defaults. Both constructors end by passing the two
 * underscore-prefixed properties to versionRestricted with the same three version strings.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.versionRestricted

@Serializable
class TariffSearchRequest : HCIServiceRequest {
    /**
     * Appears on the wire as "arr", not under the property name, and departure likewise as "dep";
     * both are var, so callers may set them after construction.
     */
    var arrival : Location2?
    var departure : Location2?
    var _rmvTicketData : HCIRmvTicketData?
    val trfFilterL : List<HCITariffFilter>
    /**
     * Encoded through the TariffVia list serializer in companion slot 4; an empty list is the
     * default and is omitted on output when defaults are skipped.
     */
    val viaL : List<TariffVia>
    /**
     * fareGroup, purchaseDate and the travel strings are passed through as given; no format is
     * applied to them.
     */
    val fareGroup : String?
    var _getRmvSortKeysForDistributionChannel : String?
    val purchaseDate : String?
    val singleTicket : Boolean
    /**
     * travelDate, travelTime and trfCtx are mutable, unlike fareGroup and purchaseDate, so they
     * can be filled in after the request is built.
     */
    var travelDate : String?
    var travelTime : String?
    var trfCtx : String?

    constructor(
        arrival : Location2? = null,
        departure : Location2? = null,
        rmvTicketData : HCIRmvTicketData? = null,
        trfFilterL : List<HCITariffFilter> = emptyList(),
        viaL : List<TariffVia> = emptyList(),
        fareGroup : String? = null,
        getRmvSortKeysForDistributionChannel : String? = null,
        purchaseDate : String? = null,
        singleTicket : Boolean = true,
        travelDate : String? = null,
        travelTime : String? = null,
        trfCtx : String? = null,
    ) : super() {
        this.arrival = arrival
        this.departure = departure
        // The parameter drops the underscore while the property keeps it; the wire name is
        // "rmvTicketData" without it.
        this._rmvTicketData = rmvTicketData
        this.trfFilterL = trfFilterL
        this.viaL = viaL
        this.fareGroup = fareGroup
        this._getRmvSortKeysForDistributionChannel = getRmvSortKeysForDistributionChannel
        this.purchaseDate = purchaseDate
        // Defaults to true, the only default here that is neither null nor an empty list;
        // serialize writes it only when false unless defaults are wanted.
        this.singleTicket = singleTicket
        this.travelDate = travelDate
        this.travelTime = travelTime
        this.trfCtx = trfCtx
        // Passes a reference to the property rather than its current value, plus three version
        // strings; all assignments come first, and the same two calls close the seen-mask
        // constructor, so requests built in code and decoded ones go through the same step.
        versionRestricted(this::_rmvTicketData, "RMV.10", "RMV.11", "RMV.12")
        versionRestricted(this::_getRmvSortKeysForDistributionChannel, "RMV.10", "RMV.11", "RMV.12")
    }

    // Used by the serializer: each bit of seen marks a field read from the input, the others get their defaults.
    constructor(
        seen : Int,
        arrival : Location2?,
        departure : Location2?,
        rmvTicketData : HCIRmvTicketData?,
        trfFilterL : List<HCITariffFilter>?,
        viaL : List<TariffVia>?,
        fareGroup : String?,
        getRmvSortKeysForDistributionChannel : String?,
        purchaseDate : String?,
        singleTicket : Boolean,
        travelDate : String?,
        travelTime : String?,
        trfCtx : String?,
    ) : super(seen) {
        // Bits run 1, 2, 4 up to 2048 for elements 0 to 11; for example, seen = 3 keeps arrival
        // and departure and resets every other field to its default.
        this.arrival = if ((seen and 1) == 0) null else arrival
        this.departure = if ((seen and 2) == 0) null else departure
        this._rmvTicketData = if ((seen and 4) == 0) null else rmvTicketData
        // The !! relies on decodeSerializableElement having produced a list whenever bit 8 is set.
        this.trfFilterL = if ((seen and 8) == 0) emptyList() else trfFilterL!!
        this.viaL = if ((seen and 16) == 0) emptyList() else viaL!!
        this.fareGroup = if ((seen and 32) == 0) null else fareGroup
        this._getRmvSortKeysForDistributionChannel = if ((seen and 64) == 0) null else getRmvSortKeysForDistributionChannel
        this.purchaseDate = if ((seen and 128) == 0) null else purchaseDate
        // An unseen singleTicket becomes true, not false: decoding {"singleTicket":false} sets bit
        // 256 and keeps false, while decoding {} gives true.
        this.singleTicket = if ((seen and 256) == 0) true else singleTicket
        this.travelDate = if ((seen and 512) == 0) null else travelDate
        this.travelTime = if ((seen and 1024) == 0) null else travelTime
        this.trfCtx = if ((seen and 2048) == 0) null else trfCtx
        // Runs after every field is assigned, in the same order as the primary constructor.
        versionRestricted(this::_rmvTicketData, "RMV.10", "RMV.11", "RMV.12")
        versionRestricted(this::_getRmvSortKeysForDistributionChannel, "RMV.10", "RMV.11", "RMV.12")
    }

    object Serializer : GeneratedSerializer<TariffSearchRequest> {
        /**
         * Each line tests shouldEncodeElementDefault first, so a format that encodes defaults gets
         * all twelve elements, nulls and empty lists included; otherwise only elements that differ
         * from their default appear.
         */
        override fun serialize(encoder: Encoder, value: TariffSearchRequest) {
            val output = encoder.beginStructure(descriptor)
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.arrival != null) output.encodeNullableSerializableElement(descriptor, 0, Location2.Serializer, value.arrival)
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.departure != null) output.encodeNullableSerializableElement(descriptor, 1, Location2.Serializer, value.departure)
            // The serializer is named inline here, which is why companion slot 2 is null.
            if (output.shouldEncodeElementDefault(descriptor, 2) || value._rmvTicketData != null) output.encodeNullableSerializableElement(descriptor, 2, RmvTicketData.Serializer, value._rmvTicketData)
            // Lists compare by content against an empty list; serializers[3] is cast unchecked to
            // the filter list serializer.
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.trfFilterL != emptyList<HCITariffFilter>()) output.encodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<HCITariffFilter>>, value.trfFilterL)
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.viaL != emptyList<TariffVia>()) output.encodeSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<TariffVia>>, value.viaL)
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.fareGroup != null) output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.fareGroup)
            if (output.shouldEncodeElementDefault(descriptor, 6) || value._getRmvSortKeysForDistributionChannel != null) output.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value._getRmvSortKeysForDistributionChannel)
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.purchaseDate != null) output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.purchaseDate)
            // The test is inverted because the default is true: a true flag is skipped, and false
            // is written as a plain boolean.
            if (output.shouldEncodeElementDefault(descriptor, 8) || !value.singleTicket) output.encodeBooleanElement(descriptor, 8, value.singleTicket)
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.travelDate != null) output.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.travelDate)
            if (output.shouldEncodeElementDefault(descriptor, 10) || value.travelTime != null) output.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.travelTime)
            if (output.shouldEncodeElementDefault(descriptor, 11) || value.trfCtx != null) output.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.trfCtx)
            output.endStructure(descriptor)
        }

        /**
         * Twelve locals start at the same defaults the mask constructor uses, though that
         * constructor ignores any local whose bit is unset.
         */
        override fun deserialize(decoder: Decoder): TariffSearchRequest {
            var bitMask0 = 0
            var local0 : Location2? = null
            var local1 : Location2? = null
            var local2 : HCIRmvTicketData? = null
            var local3: List<HCITariffFilter>? = null
            var local4: List<TariffVia>? = null
            var local5 : String? = null
            var local6 : String? = null
            var local7 : String? = null
            // Starts true so the local holds a valid value even if element 8 never arrives; the
            // mask constructor also forces true in that case.
            var local8 : Boolean = true
            var local9 : String? = null
            var local10 : String? = null
            var local11 : String? = null
            val input = decoder.beginStructure(descriptor)
            // Sequential decoding reads all twelve elements in index order, leaving the mask at
            // 4095.
            if (input.decodeSequentially()) {
                local0 = input.decodeNullableSerializableElement(descriptor, 0, Location2.Serializer, local0)
                bitMask0 = bitMask0 or 1
                local1 = input.decodeNullableSerializableElement(descriptor, 1, Location2.Serializer, local1)
                bitMask0 = bitMask0 or 2
                local2 = input.decodeNullableSerializableElement(descriptor, 2, RmvTicketData.Serializer, local2)
                bitMask0 = bitMask0 or 4
                local3 = input.decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<HCITariffFilter>>, local3)
                bitMask0 = bitMask0 or 8
                local4 = input.decodeSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<TariffVia>>, local4)
                bitMask0 = bitMask0 or 16
                local5 = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, local5)
                bitMask0 = bitMask0 or 32
                local6 = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, local6)
                bitMask0 = bitMask0 or 64
                local7 = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, local7)
                bitMask0 = bitMask0 or 128
                // Booleans use decodeBooleanElement, which takes no previous value, unlike the
                // object and string elements.
                local8 = input.decodeBooleanElement(descriptor, 8)
                bitMask0 = bitMask0 or 256
                local9 = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, local9)
                bitMask0 = bitMask0 or 512
                local10 = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, local10)
                bitMask0 = bitMask0 or 1024
                local11 = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, local11)
                bitMask0 = bitMask0 or 2048
            } else {
                // Index-driven decoding: elements may come in any order or be absent; -1 ends the
                // loop, and an index outside 0 to 11 throws UnknownFieldException.
                loop@while (true) {
                    when (val index = input.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        0 -> {
                            local0 = input.decodeNullableSerializableElement(descriptor, 0, Location2.Serializer, local0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = input.decodeNullableSerializableElement(descriptor, 1, Location2.Serializer, local1)
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = input.decodeNullableSerializableElement(descriptor, 2, RmvTicketData.Serializer, local2)
                            bitMask0 = bitMask0 or 4
                        }
                        3 -> {
                            local3 = input.decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<HCITariffFilter>>, local3)
                            bitMask0 = bitMask0 or 8
                        }
                        4 -> {
                            local4 = input.decodeSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<TariffVia>>, local4)
                            bitMask0 = bitMask0 or 16
                        }
                        5 -> {
                            local5 = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, local5)
                            bitMask0 = bitMask0 or 32
                        }
                        6 -> {
                            local6 = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, local6)
                            bitMask0 = bitMask0 or 64
                        }
                        7 -> {
                            local7 = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, local7)
                            bitMask0 = bitMask0 or 128
                        }
                        8 -> {
                            local8 = input.decodeBooleanElement(descriptor, 8)
                            bitMask0 = bitMask0 or 256
                        }
                        9 -> {
                            local9 = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, local9)
                            bitMask0 = bitMask0 or 512
                        }
                        10 -> {
                            local10 = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, local10)
                            bitMask0 = bitMask0 or 1024
                        }
                        11 -> {
                            local11 = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, local11)
                            bitMask0 = bitMask0 or 2048
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Closes the structure before the object is built; an exception thrown while decoding
            // an element escapes before this point.
            input.endStructure(descriptor)
            // Arguments follow element order 0 to 11, matching the mask bits in the secondary
            // constructor.
            return TariffSearchRequest(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, local11
            )
        }

        /**
         * Serial name HCIServiceRequest_TariffSearch with twelve elements; the count must equal
         * the number of addElement calls, and every element is marked optional.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_TariffSearch", Serializer, 12).apply {
            // Wire names for indices 0 and 1 are shortened to arr and dep; the rest match the
            // constructor parameter names.
            addElement("arr", true)
            addElement("dep", true)
            addElement("rmvTicketData", true)
            addElement("trfFilterL", true)
            addElement("viaL", true)
            addElement("fareGroup", true)
            addElement("getRmvSortKeysForDistributionChannel", true)
            addElement("purchaseDate", true)
            // Being optional, its absence is what gives singleTicket its true default on decoding.
            addElement("singleTicket", true)
            addElement("travelDate", true)
            addElement("travelTime", true)
            addElement("trfCtx", true)
        }

        /**
         * Element serializers in index order: nullable wrappers for the nullable elements, the
         * companion's list serializers for 3 and 4, and a non-null BooleanSerializer for
         * singleTicket.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Location2.Serializer.nullable, Location2.Serializer.nullable, RmvTicketData.Serializer.nullable, serializers[3]!!, serializers[4]!!, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, BooleanSerializer, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable
        )
    }

    companion object{
        /**
         * Twelve slots indexed like the descriptor; only 3 and 4 are set because the other
         * elements name their serializers inline, and childSerializers relies on exactly those two
         * being non-null.
         */
        val serializers : Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            null,
            ArrayListSerializer(HCITariffFilter.Serializer),
            ArrayListSerializer(TariffVia.Serializer),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
        )
        /**
         * Returns the single Serializer object for the library and callers.
         */
        fun serializer() : KSerializer<TariffSearchRequest> = Serializer

    }
}
