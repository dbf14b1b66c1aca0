/*
 * Models a request configuration made of thirteen optional settings and serializes it by hand.
 * Five settings are stored in underscore-prefixed backing properties and exposed through delegates
 * bound to lists of version strings. The serializer reads and writes the backing properties
 * directly and never goes through those delegates. Decoding collects each element into a typed
 * local, sets bit 1 shl index in a mask for each element seen, and hands the mask and locals to
 * the mask-taking constructor, which puts in each declared default for an unseen bit. Encoding
 * writes an element only when it differs from that same default or when the output asks for
 * defaults.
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
import talnolor.nullable
import talnolor.nullableVersionedProperty
import talnolor.versionedProperty

@Serializable
class HCIRequestConfig(
    var _cfgGrpL: List<RequestConfigGroup> = emptyList(),
    val annoCtx: Int = 0,
    var baimInfo: Boolean = false,
    var _cfgHash: String? = null,
    var _cfgString: String? = null,
    var _fareAuthorityID: String? = null,
    val obfusMode: ObfusMode = ObfusMode.SERVER_DEFAULT,
    val planrtTSMin: String? = null,
    var polyEnc: PolyEnc = PolyEnc.GPA,
    val rtMode: RtMode = RtMode.SERVER_DEFAULT,
    val statistMode: String? = null,
    val system: SystemType = SystemType.H,
    var _validDate: String? = null
) {
    // Delegates for the backing properties, tied to the listed versions
    var cfgGrpL: List<RequestConfigGroup> by versionedProperty(emptyList(), this::_cfgGrpL, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
    /**
     * Unlike the list delegate above, the nullable delegates take no default value, only the
     * backing property reference and the version strings.
     */
    var cfgHash: String? by nullableVersionedProperty(this::_cfgHash, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
    var cfgString: String? by nullableVersionedProperty(this::_cfgString, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
    /**
     * This delegate is bound to a different and much longer set of version strings than the other
     * four delegated properties.
     */
    var fareAuthorityID: String? by nullableVersionedProperty(this::_fareAuthorityID, "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
        "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a",
        "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
        "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    var validDate: String? by nullableVersionedProperty(this::_validDate, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")

    // Used by the serializer: fields whose bit is not set in seen0 get their default value
    constructor(
        seen0: Int,
        _cfgGrpL: List<RequestConfigGroup>?,
        annoCtx: Int,
        baimInfo: Boolean,
        _cfgHash: String?,
        _cfgString: String?,
        _fareAuthorityID: String?,
        obfusMode: ObfusMode?,
        planrtTSMin: String?,
        polyEnc: PolyEnc?,
        rtMode: RtMode?,
        statistMode: String?,
        system: SystemType?,
        _validDate: String?
    ) : this(
        if ((seen0 and 1) == 0) emptyList() else _cfgGrpL!!,
        if ((seen0 and 2) == 0) 0 else annoCtx,
        if ((seen0 and 4) == 0) false else baimInfo,
        if ((seen0 and 8) == 0) null else _cfgHash,
        if ((seen0 and 16) == 0) null else _cfgString,
        if ((seen0 and 32) == 0) null else _fareAuthorityID,
        if ((seen0 and 64) == 0) ObfusMode.SERVER_DEFAULT else obfusMode!!,
        if ((seen0 and 128) == 0) null else planrtTSMin,
        if ((seen0 and 256) == 0) PolyEnc.GPA else polyEnc!!,
        if ((seen0 and 512) == 0) RtMode.SERVER_DEFAULT else rtMode!!,
        if ((seen0 and 1024) == 0) null else statistMode,
        if ((seen0 and 2048) == 0) SystemType.H else system!!,
        if ((seen0 and 4096) == 0) null else _validDate
    )

    companion object {
        // There are thirteen slots in descriptor order. A slot is null where the element is an
        // Int, a Boolean or a nullable String, since those use built-in element calls. Slots 0, 6,
        // 8, 9 and 11 hold the list serializer and the four enum-like serializers. The !! in
        // childSerializers and deserialize depends on exactly those slots being filled.
        @JvmField
        val serializers = arrayOf<KSerializer<*>?>(
            ArrayListSerializer(RequestConfigGroup.serializer()), null, null, null, null, null,
            ObfusMode.serializer(), null, PolyEnc.serializer(), RtMode.serializer(), null, SystemType.serializer(), null
        )

        fun serializer(): KSerializer<HCIRequestConfig> = HCIRequestConfigSerializer
    }

    object HCIRequestConfigSerializer : GeneratedSerializer<HCIRequestConfig> {
        /**
         * All thirteen elements are optional. The element names drop the underscore of the backing
         * properties, so cfgGrpL in the input maps to _cfgGrpL and validDate maps to _validDate.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIRequestConfig", this, 13).apply {
            addElement("cfgGrpL", true)
            addElement("annoCtx", true)
            addElement("baimInfo", true)
            addElement("cfgHash", true)
            addElement("cfgString", true)
            addElement("fareAuthorityID", true)
            addElement("obfusMode", true)
            addElement("planrtTSMin", true)
            addElement("polyEnc", true)
            addElement("rtMode", true)
            addElement("statistMode", true)
            addElement("system", true)
            addElement("validDate", true)
        }

        /**
         * This must give one serializer per element in index order. The nullable String wrappers
         * match the nullable element calls used in deserialize and serialize, and the filled slots
         * of serializers cover the non-primitive types.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            serializers[0]!!, IntSerializer, BooleanSerializer, StringSerializer.nullable,
            StringSerializer.nullable, StringSerializer.nullable,
            serializers[6]!!, StringSerializer.nullable,
            serializers[8]!!, serializers[9]!!, StringSerializer.nullable,
            serializers[11]!!, StringSerializer.nullable
        )

        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HCIRequestConfig {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            val localSerializers = serializers
            var bitMask0 = 0
            var local0: List<RequestConfigGroup>? = null
            // The primitive locals start at the same values the constructor uses as defaults.
            // Still, the constructor decides by mask bit, not by these starting values.
            var local1: Int = 0
            var local2: Boolean = false
            var local3: String? = null
            var local4: String? = null
            var local5: String? = null
            var local6: ObfusMode? = null
            var local7: String? = null
            var local8: PolyEnc? = null
            var local9: RtMode? = null
            var local10: String? = null
            var local11: SystemType? = null
            var local12: String? = null
            // In-order input reads all thirteen elements with no previous value and ends with mask
            // 8191, meaning every bit from 1 to 4096 is set. In that case no default is put in.
            if (input.decodeSequentially()) {
                local0 = input.decodeSerializableElement(serialDesc, 0, localSerializers[0]!!, null) as List<RequestConfigGroup>?
                bitMask0 = bitMask0 or 1
                local1 = input.decodeIntElement(serialDesc, 1)
                bitMask0 = bitMask0 or 2
                local2 = input.decodeBooleanElement(serialDesc, 2)
                bitMask0 = bitMask0 or 4
                // A nullable string element may decode to null even when its bit is set. The
                // constructor then keeps that null, which equals the default anyway.
                local3 = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, null)
                bitMask0 = bitMask0 or 8
                local4 = input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, null)
                bitMask0 = bitMask0 or 16
                local5 = input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer, null)
                bitMask0 = bitMask0 or 32
                // Non-null types are decoded with the plain element call and cast. The constructor
                // applies !! to them only when their bit is set.
                local6 = input.decodeSerializableElement(serialDesc, 6, localSerializers[6]!!, null) as ObfusMode?
                bitMask0 = bitMask0 or 64
                local7 = input.decodeNullableSerializableElement(serialDesc, 7, StringSerializer, null)
                bitMask0 = bitMask0 or 128
                local8 = input.decodeSerializableElement(serialDesc, 8, localSerializers[8]!!, null) as PolyEnc?
                bitMask0 = bitMask0 or 256
                local9 = input.decodeSerializableElement(serialDesc, 9, localSerializers[9]!!, null) as RtMode?
                bitMask0 = bitMask0 or 512
                local10 = input.decodeNullableSerializableElement(serialDesc, 10, StringSerializer, null)
                bitMask0 = bitMask0 or 1024
                local11 = input.decodeSerializableElement(serialDesc, 11, localSerializers[11]!!, null) as SystemType?
                bitMask0 = bitMask0 or 2048
                local12 = input.decodeNullableSerializableElement(serialDesc, 12, StringSerializer, null)
                bitMask0 = bitMask0 or 4096
            } else {
                var done = true
                // Keyed input may skip or reorder elements. Each branch passes the value decoded
                // so far as the previous value and sets only its own bit. Any index other than 0
                // to 12 raises UnknownFieldException.
                while (done) {
                    val index = input.decodeElementIndex(serialDesc)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> done = false
                        0 -> {
                            local0 = input.decodeSerializableElement(serialDesc, 0, localSerializers[0]!!, local0) as List<RequestConfigGroup>?
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            // Int and Boolean elements are read with dedicated calls that take no
                            // previous value, so a repeated key simply overwrites the earlier
                            // value.
                            local1 = input.decodeIntElement(serialDesc, 1)
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = input.decodeBooleanElement(serialDesc, 2)
                            bitMask0 = bitMask0 or 4
                        }
                        3 -> {
                            local3 = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, local3)
                            bitMask0 = bitMask0 or 8
                        }
                        4 -> {
                            local4 = input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, local4)
                            bitMask0 = bitMask0 or 16
                        }
                        5 -> {
                            local5 = input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer, local5)
                            bitMask0 = bitMask0 or 32
                        }
                        6 -> {
                            local6 = input.decodeSerializableElement(serialDesc, 6, localSerializers[6]!!, local6) as ObfusMode?
                            bitMask0 = bitMask0 or 64
                        }
                        7 -> {
                            local7 = input.decodeNullableSerializableElement(serialDesc, 7, StringSerializer, local7)
                            bitMask0 = bitMask0 or 128
                        }
                        8 -> {
                            local8 = input.decodeSerializableElement(serialDesc, 8, localSerializers[8]!!, local8) as PolyEnc?
                            bitMask0 = bitMask0 or 256
                        }
                        9 -> {
                            local9 = input.decodeSerializableElement(serialDesc, 9, localSerializers[9]!!, local9) as RtMode?
                            bitMask0 = bitMask0 or 512
                        }
                        10 -> {
                            local10 = input.decodeNullableSerializableElement(serialDesc, 10, StringSerializer, local10)
                            bitMask0 = bitMask0 or 1024
                        }
                        11 -> {
                            local11 = input.decodeSerializableElement(serialDesc, 11, localSerializers[11]!!, local11) as SystemType?
                            bitMask0 = bitMask0 or 2048
                        }
                        12 -> {
                            local12 = input.decodeNullableSerializableElement(serialDesc, 12, StringSerializer, local12)
                            bitMask0 = bitMask0 or 4096
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before the constructor runs, so decoding of this element is
            // complete before defaults are applied.
            input.endStructure(serialDesc)
            // Example: input with only baimInfo and rtMode gives mask 4 or 512 = 516. Those two
            // values come from the input, and the other eleven take their defaults, such as 0,
            // false, null, PolyEnc.GPA and SystemType.H.
            return HCIRequestConfig(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, local11, local12)
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCIRequestConfig) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            val localSerializers = serializers
            // Each check compares against the same default that the primary constructor declares
            // and the mask-taking constructor puts in. If a default changes in one place, the
            // matching comparison here must change too; otherwise default values would be written,
            // or a changed value would be skipped.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value._cfgGrpL != emptyList<RequestConfigGroup>())
                output.encodeSerializableElement(serialDesc, 0, localSerializers[0] as KSerializer<List<RequestConfigGroup>>, value._cfgGrpL)
            // A primitive element is left out only when it equals its default, 0 or false. So a
            // value explicitly set to the default cannot be told apart from an unset one on
            // output.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.annoCtx != 0)
                output.encodeIntElement(serialDesc, 1, value.annoCtx)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || value.baimInfo != false)
                output.encodeBooleanElement(serialDesc, 2, value.baimInfo)
            // For nullable strings the default is null, so any non-null value is written.
            if (output.shouldEncodeElementDefault(serialDesc, 3) || value._cfgHash != null)
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, value._cfgHash)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || value._cfgString != null)
                output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer, value._cfgString)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || value._fareAuthorityID != null)
                output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer, value._fareAuthorityID)
            // Enum-like values are compared by equality against their declared default constant.
            // Index 6 is left out when it equals SERVER_DEFAULT, and indices 8, 9 and 11 follow
            // the same pattern with their own defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 6) || value.obfusMode != ObfusMode.SERVER_DEFAULT)
                output.encodeSerializableElement(serialDesc, 6, localSerializers[6] as KSerializer<ObfusMode>, value.obfusMode)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || value.planrtTSMin != null)
                output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer, value.planrtTSMin)
            if (output.shouldEncodeElementDefault(serialDesc, 8) || value.polyEnc != PolyEnc.GPA)
                output.encodeSerializableElement(serialDesc, 8, localSerializers[8] as KSerializer<PolyEnc>, value.polyEnc)
            if (output.shouldEncodeElementDefault(serialDesc, 9) || value.rtMode != RtMode.SERVER_DEFAULT)
                output.encodeSerializableElement(serialDesc, 9, localSerializers[9] as KSerializer<RtMode>, value.rtMode)
            if (output.shouldEncodeElementDefault(serialDesc, 10) || value.statistMode != null)
                output.encodeNullableSerializableElement(serialDesc, 10, StringSerializer, value.statistMode)
            if (output.shouldEncodeElementDefault(serialDesc, 11) || value.system != SystemType.H)
                output.encodeSerializableElement(serialDesc, 11, localSerializers[11] as KSerializer<SystemType>, value.system)
            // The last element, index 12, uses the backing property _validDate, just as
            // deserialize fills _validDate through the constructor.
            if (output.shouldEncodeElementDefault(serialDesc, 12) || value._validDate != null)
                output.encodeNullableSerializableElement(serialDesc, 12, StringSerializer, value._validDate)
            output.endStructure(serialDesc)
        }
    }
}
