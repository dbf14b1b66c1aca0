/*
 * Describes a tariff request as thirteen properties and converts it to and from a
 * kotlinx.serialization structure through a serializer written in the style of plugin output.
 * Construction runs an init block that hands each underscore-prefixed var, with version labels, to
 * versionedProperty or nullableVersionedProperty. Decoding reads elements either in order or by
 * index and records which ones appeared in a bit mask, then calls the constructor with defaults
 * for absent elements. Encoding skips any element still holding its default unless the format asks
 * for defaults. The descriptor, childSerializers, the companion serializers array and every index
 * argument share one element order, 0 to 12.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import talnolor.nullableVersionedProperty
import talnolor.versionedProperty
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Every parameter has a default, so any subset can be passed by name; the six underscore-prefixed
 * properties are var rather than val, and their serial names in the descriptor drop the
 * underscore, so _tixList travels as tixList.
 */
@Serializable(TariffRequest.TariffRequestSerializer::class)
public class TariffRequest(
    public val genParams: List<HCIJourneyTrackProbability> = listOf(),
    public var _tixList: List<TariffTicket2> = listOf(),
    public val tvlrProf: List<TariffTravellerProfile> = listOf(),
    public val cId: String? = null,
    public val cType: TariffCustomerType? = null,
    public var _directESuiteCall: Boolean = false,
    public val jnyCl: Int = 0,
    public val rType: TariffRequestType = TariffRequestType.FULL,
    public var _rmvSortKey: Int? = null,
    public var _tarMode: String? = null,
    public var _tixCheck: Boolean = false,
    public var _trfCtxRecon: String? = null,
    public val tvlrProfData: String? = null,
) {
    /**
     * Each call receives a property reference and a list of version labels; the non-null
     * properties also get a leading default (an empty list or false) that matches their
     * constructor default, while the nullable ones get none.
     */
    init {
        // Version-dependent properties
        versionedProperty(emptyList<TariffTicket2>(), this::_tixList, "DYNAMO.1")
        // The six labels here are the last six entries of the _tarMode list below.
        versionedProperty(false, this::_directESuiteCall, "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // _rmvSortKey and _trfCtxRecon are registered with the same three labels.
        nullableVersionedProperty(this::_rmvSortKey, "RMV.10", "RMV.11", "RMV.12")
        nullableVersionedProperty(
            this::_tarMode,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        // _tixCheck carries the single label also given to _tixList.
        versionedProperty(false, this::_tixCheck, "DYNAMO.1")
        nullableVersionedProperty(this::_trfCtxRecon, "RMV.10", "RMV.11", "RMV.12")
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    internal object TariffRequestSerializer : GeneratedSerializer<TariffRequest> {
        /**
         * The serial name differs from the Kotlin class name, so formats that record type names
         * see HCITariffRequest. Every element is marked optional, and the addElement order fixes
         * the indices that every other member relies on.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITariffRequest", this, 13).also {
            it.addElement("genParams", true)
            it.addElement("tixList", true)
            it.addElement("tvlrProf", true)
            it.addElement("cId", true)
            it.addElement("cType", true)
            it.addElement("directESuiteCall", true)
            it.addElement("jnyCl", true)
            it.addElement("rType", true)
            it.addElement("rmvSortKey", true)
            it.addElement("tarMode", true)
            it.addElement("tixCheck", true)
            it.addElement("trfCtxRecon", true)
            it.addElement("tvlrProfData", true)
        }

        /**
         * Returns one serializer per element in descriptor order: slots 0, 1, 2 and 7 come
         * straight from the companion array, slot 4 is that array's entry wrapped as nullable
         * because cType may be null, and the rest are built-in serializers, nullable where the
         * property type is.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(serializers[0]!!, serializers[1]!!, serializers[2]!!, String.serializer().nullable, (serializers[4] as KSerializer<TariffCustomerType>).nullable, Boolean.serializer(), Int.serializer(), serializers[7]!!, Int.serializer().nullable, String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, String.serializer().nullable)

        /**
         * Builds a TariffRequest from whichever elements the decoder supplies; any element not
         * present keeps its constructor default, and an index outside 0 to 12 stops decoding with
         * UnknownFieldException.
         */
        override fun deserialize(decoder: Decoder): TariffRequest {
            val d = decoder.beginStructure(descriptor)
            // Bit n is set once element n has been read; only bits 0, 1, 2 and 7 are checked
            // afterwards.
            var seen = 0

            // Locals whose constructor default is null, false or zero start at that value; the
            // three lists and rType start at null and are resolved from the seen mask after
            // decoding.
            var genParams: List<HCIJourneyTrackProbability>? = null
            var tixList: List<TariffTicket2>? = null
            var tvlrProf: List<TariffTravellerProfile>? = null
            var cId: String? = null
            var cType: TariffCustomerType? = null
            var directESuiteCall = false
            var jnyCl = 0
            var rType: TariffRequestType? = null
            var rmvSortKey: Int? = null
            var tarMode: String? = null
            var tixCheck = false
            var trfCtxRecon: String? = null
            var tvlrProfData: String? = null

            // A decoder that reports sequential decoding delivers all thirteen elements in index
            // order, so each is read directly with no previous value.
            if (d.decodeSequentially()) {
                genParams = d.decodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<HCIJourneyTrackProbability>>, null)
                tixList = d.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<TariffTicket2>>, null)
                tvlrProf = d.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<TariffTravellerProfile>>, null)
                cId = d.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
                cType = d.decodeNullableSerializableElement(descriptor, 4, serializers[4] as KSerializer<TariffCustomerType>, null)
                directESuiteCall = d.decodeBooleanElement(descriptor, 5)
                jnyCl = d.decodeIntElement(descriptor, 6)
                rType = d.decodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<TariffRequestType>, null)
                rmvSortKey = d.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), null)
                tarMode = d.decodeNullableSerializableElement(descriptor, 9, String.serializer(), null)
                tixCheck = d.decodeBooleanElement(descriptor, 10)
                trfCtxRecon = d.decodeNullableSerializableElement(descriptor, 11, String.serializer(), null)
                tvlrProfData = d.decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
                // 8191 is 0x1FFF, bits 0 through 12 all set, marking every element as read so no
                // default is substituted.
                seen = 8191
            } else {
                // Formats such as JSON deliver elements in any order and may omit them; each
                // object branch passes the value read so far as the previous value, and every
                // branch ORs in its element's bit.
                loop@ while (true) {
                    when (val index = d.decodeElementIndex(descriptor)) {
                        // DECODE_DONE is the only way out of the loop.
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            genParams = d.decodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<HCIJourneyTrackProbability>>, genParams)
                            seen = seen or 0x1
                        }
                        1 -> {
                            tixList = d.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<TariffTicket2>>, tixList)
                            seen = seen or 0x2
                        }
                        2 -> {
                            tvlrProf = d.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<TariffTravellerProfile>>, tvlrProf)
                            seen = seen or 0x4
                        }
                        3 -> {
                            cId = d.decodeNullableSerializableElement(descriptor, 3, String.serializer(), cId)
                            seen = seen or 0x8
                        }
                        4 -> {
                            cType = d.decodeNullableSerializableElement(descriptor, 4, serializers[4] as KSerializer<TariffCustomerType>, cType)
                            seen = seen or 0x10
                        }
                        5 -> {
                            directESuiteCall = d.decodeBooleanElement(descriptor, 5)
                            seen = seen or 0x20
                        }
                        6 -> {
                            jnyCl = d.decodeIntElement(descriptor, 6)
                            seen = seen or 0x40
                        }
                        7 -> {
                            rType = d.decodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<TariffRequestType>, rType)
                            seen = seen or 0x80
                        }
                        8 -> {
                            rmvSortKey = d.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), rmvSortKey)
                            seen = seen or 0x100
                        }
                        9 -> {
                            tarMode = d.decodeNullableSerializableElement(descriptor, 9, String.serializer(), tarMode)
                            seen = seen or 0x200
                        }
                        10 -> {
                            tixCheck = d.decodeBooleanElement(descriptor, 10)
                            seen = seen or 0x400
                        }
                        11 -> {
                            trfCtxRecon = d.decodeNullableSerializableElement(descriptor, 11, String.serializer(), trfCtxRecon)
                            seen = seen or 0x800
                        }
                        12 -> {
                            tvlrProfData = d.decodeNullableSerializableElement(descriptor, 12, String.serializer(), tvlrProfData)
                            seen = seen or 0x1000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Closes the structure on both paths before the object is built. For input holding
            // only jnyCl, seen ends as 0x40, so the three lists become listOf() and rType becomes
            // FULL, while the other locals already hold null, false or zero.
            d.endStructure(descriptor)

            // Elements that were not read keep their defaults
            return TariffRequest(
                if ((seen and 0x1) == 0) listOf() else genParams!!,
                if ((seen and 0x2) == 0) listOf() else tixList!!,
                if ((seen and 0x4) == 0) listOf() else tvlrProf!!,
                cId,
                cType,
                directESuiteCall,
                jnyCl,
                if ((seen and 0x80) == 0) TariffRequestType.FULL else rType!!,
                rmvSortKey,
                tarMode,
                tixCheck,
                trfCtxRecon,
                tvlrProfData,
            )
        }

        /**
         * Writes an element only when the format asks for default values or the property differs
         * from its constructor default, so with defaults off an all-default request encodes as an
         * empty structure.
         */
        override fun serialize(encoder: Encoder, value: TariffRequest) {
            val e = encoder.beginStructure(descriptor)
            // List defaults are compared by equality, so any empty list counts as the default, not
            // only the instance the constructor created.
            if (e.shouldEncodeElementDefault(descriptor, 0) || value.genParams != listOf<HCIJourneyTrackProbability>()) e.encodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<HCIJourneyTrackProbability>>, value.genParams)
            // Underscore properties are read by their Kotlin names but written under the
            // descriptor names without the underscore.
            if (e.shouldEncodeElementDefault(descriptor, 1) || value._tixList != listOf<TariffTicket2>()) e.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<TariffTicket2>>, value._tixList)
            if (e.shouldEncodeElementDefault(descriptor, 2) || value.tvlrProf != listOf<TariffTravellerProfile>()) e.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<TariffTravellerProfile>>, value.tvlrProf)
            if (e.shouldEncodeElementDefault(descriptor, 3) || value.cId != null) e.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.cId)
            if (e.shouldEncodeElementDefault(descriptor, 4) || value.cType != null) e.encodeNullableSerializableElement(descriptor, 4, serializers[4] as KSerializer<TariffCustomerType>, value.cType)
            // For the Boolean elements only true is written unless defaults are requested, because
            // false is their default.
            if (e.shouldEncodeElementDefault(descriptor, 5) || value._directESuiteCall) e.encodeBooleanElement(descriptor, 5, value._directESuiteCall)
            if (e.shouldEncodeElementDefault(descriptor, 6) || value.jnyCl != 0) e.encodeIntElement(descriptor, 6, value.jnyCl)
            // A request left at FULL omits element 7, and decoding then restores FULL through the
            // missing 0x80 bit, so the value survives a round trip either way.
            if (e.shouldEncodeElementDefault(descriptor, 7) || value.rType != TariffRequestType.FULL) e.encodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<TariffRequestType>, value.rType)
            if (e.shouldEncodeElementDefault(descriptor, 8) || value._rmvSortKey != null) e.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value._rmvSortKey)
            if (e.shouldEncodeElementDefault(descriptor, 9) || value._tarMode != null) e.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value._tarMode)
            if (e.shouldEncodeElementDefault(descriptor, 10) || value._tixCheck) e.encodeBooleanElement(descriptor, 10, value._tixCheck)
            if (e.shouldEncodeElementDefault(descriptor, 11) || value._trfCtxRecon != null) e.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value._trfCtxRecon)
            if (e.shouldEncodeElementDefault(descriptor, 12) || value.tvlrProfData != null) e.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.tvlrProfData)

            // Ends the structure after element 12, the last possible write.
            e.endStructure(descriptor)
        }
    }

    /**
     * Exposes the serializer under two accessors and holds the per-element serializer table used
     * by the nested object.
     */
    public companion object {
        // The name other files give this serializer.
        val Serializer: KSerializer<TariffRequest> get() = TariffRequestSerializer
        /**
         * Indexed like the descriptor: entries 0 to 2 are list serializers, 4 and 7 come from
         * serializer() on TariffCustomerType and TariffRequestType, and null marks slots whose
         * serializer is built inline. The nested object reads slots 0, 1, 2, 4 and 7 with !! or a
         * cast, so a null there would fail at use.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(ListSerializer(HCIJourneyTrackProbability.HCIJourneyTrackProbabilitySerializer), ListSerializer(TariffTicket2.TariffTicketSerializer), ListSerializer(TariffTravellerProfile.Serializer), null, TariffCustomerType.serializer(), null, null, TariffRequestType.serializer(), null, null, null, null, null)

        /**
         * Returns the same object as Serializer.
         */
        public fun serializer(): KSerializer<TariffRequest> = TariffRequestSerializer
    }
}
