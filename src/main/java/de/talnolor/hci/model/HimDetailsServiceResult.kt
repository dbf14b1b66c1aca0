/*
 * Maps a six-element serialized structure onto HimDetailsServiceResult and back through a
 * serializer object kept in the companion. Decoding gathers each element into a local, records
 * which elements arrived in a bit mask, and hands the mask plus the values to the seen-based
 * constructor, which fills absent elements with defaults. Encoding runs the other way and skips
 * any element still equal to its default unless the encoder asks for defaults. The plain
 * constructors, the mask constructor and the serializer's omission checks share the same defaults
 * (null or an empty list), so an omitted element decodes back to the value it had.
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
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.keyedDelegate
import talnolor.nullable

/**
 * The serial name "de.talnolor.hci.model.HCIServiceResult_HimDetails" differs from the class name, so
 * renaming the class leaves the format unchanged but changing that string does not.
 */
@Serializable(with = HimDetailsServiceResult.Companion.HimDetailsSerializer::class)
class HimDetailsServiceResult : AnimationVector {
    /**
     * Element 0, bit 1 of the seen mask; the lists below continue in declaration order (edgeRefL
     * index 1 and bit 2, msgRefL 2 and 4, regionRefL 3 and 8, techMsgL 4 and 16).
     */
    val common: HciCommon?
    val edgeRefL: List<Int>
    val msgRefL: List<Int>
    val regionRefL: List<Int>
    val techMsgL: List<String>
    /**
     * Element 5, bit 32; the serializer reads and writes this field directly and never goes
     * through the lastUpd property.
     */
    var _lastUpd: String? = null
    // Backed by _lastUpd
    var lastUpd: String? by keyedDelegate(this::_lastUpd, "DBNETZZUGRADAR.2")

    constructor(
        common: HciCommon? = null,
        edgeRefL: List<Int> = emptyList(),
        msgRefL: List<Int> = emptyList(),
        regionRefL: List<Int> = emptyList(),
        techMsgL: List<String> = emptyList(),
        lastUpd: String? = null,
    ) : super() {
        this.common = common
        this.edgeRefL = edgeRefL
        this.msgRefL = msgRefL
        this.regionRefL = regionRefL
        this.techMsgL = techMsgL
        // Assigns the backing field rather than lastUpd, so construction does not pass through the
        // keyedDelegate.
        this._lastUpd = lastUpd
    }

    // Deserialization constructor: elements whose bit is not set in seen get their defaults
    constructor(
        seen: Int,
        common: HciCommon?,
        edgeRefL: List<Int>?,
        msgRefL: List<Int>?,
        regionRefL: List<Int>?,
        techMsgL: List<String>?,
        lastUpd: String?,
    ) : super(seen) {
        // Each element keeps the decoded value only if its bit is set: seen = 6 (2 + 4) keeps
        // edgeRefL and msgRefL and resets common, regionRefL, techMsgL and _lastUpd to their
        // defaults. The !! relies on a set bit coming with a non-null list from
        // decodeSerializableElement.
        this.common = if ((seen and 1) == 0) null else common
        this.edgeRefL = if ((seen and 2) == 0) emptyList() else edgeRefL!!
        this.msgRefL = if ((seen and 4) == 0) emptyList() else msgRefL!!
        this.regionRefL = if ((seen and 8) == 0) emptyList() else regionRefL!!
        this.techMsgL = if ((seen and 0x10) == 0) emptyList() else techMsgL!!
        this._lastUpd = if ((seen and 0x20) == 0) null else lastUpd
    }

    companion object {
        /**
         * A stateless singleton, so the same instance serves every encode and decode call.
         */
        object HimDetailsSerializer : GeneratedSerializer<HimDetailsServiceResult> {
            /**
             * The element order here fixes the indices used by every when branch, mask bit and
             * SERIALIZERS slot below; each element is marked optional (true), so a missing one is
             * not an error.
             */
            override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor(
                    "de.talnolor.hci.model.HCIServiceResult_HimDetails",
                    (this as? GeneratedSerializer<*>),
                    6
                ).apply {
                    addElement("common", true)
                    addElement("edgeRefL", true)
                    addElement("msgRefL", true)
                    addElement("regionRefL", true)
                    addElement("techMsgL", true)
                    addElement("lastUpd", true)
                }
            override fun typeParametersSerializers(): Array<KSerializer<*>> =
                super.typeParametersSerializers()

            /**
             * The nullable wrappers let common and lastUpd carry an explicit null, and the list
             * serializers come from SERIALIZERS so both paths use the same instances.
             */
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                HciCommon.serializer().nullable,
                SERIALIZERS[1]!!,
                SERIALIZERS[2]!!,
                SERIALIZERS[3]!!,
                SERIALIZERS[4]!!,
                StringSerializer.nullable
            )

            override fun deserialize(decoder: Decoder): HimDetailsServiceResult {
                var input: CompositeDecoder = decoder.beginStructure(descriptor)
                // SERIALIZERS holds nulls at slots 0 and 5, which is why those two elements name
                // their serializers inline.
                var serializers: Array<KSerializer<*>?> = SERIALIZERS
                var mask: Int
                var common: Any?
                var edgeRefL: Any?
                var msgRefL: Any?
                var regionRefL: Any?
                var techMsgL: Any?
                var lastUpd: Any?
                if (input.decodeSequentially()) {
                    common = input.decodeNullableSerializableElement(descriptor,
                        0,
                        HciCommon.serializer(),
                        null)
                    edgeRefL = input.decodeSerializableElement(descriptor, 1, (serializers[1])!!, null)
                    msgRefL = input.decodeSerializableElement(descriptor, 2, (serializers[2])!!, null)
                    regionRefL = input.decodeSerializableElement(descriptor, 3, (serializers[3])!!, null)
                    techMsgL = input.decodeSerializableElement(descriptor, 4, (serializers[4])!!, null)
                    lastUpd = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
                    mask = 63
                } else {
                    // Otherwise elements may arrive in any order or not at all, and seen collects
                    // one bit for each element read.
                    var seen: Int = 0
                    common = null
                    edgeRefL = null
                    msgRefL = null
                    regionRefL = null
                    techMsgL = null
                    lastUpd = null
                    var reading: Boolean = true
                    while (reading) {
                        // Yields an element index, or -1 (CompositeDecoder.DECODE_DONE) once the
                        // structure is exhausted; any other index lies outside the descriptor and
                        // is rejected by the else branch.
                        val index: Int = input.decodeElementIndex(descriptor)
                        when (index) {
                            0 -> {
                                // The current local is passed as the previous value, so a repeated
                                // element is given its earlier result; the bit is set either way.
                                common = input.decodeNullableSerializableElement(descriptor,
                                    0,
                                    HciCommon.serializer(),
                                    common)
                                seen = seen or 1
                            }
                            -1 -> reading = false
                            1 -> {
                                edgeRefL = input.decodeSerializableElement(descriptor,
                                    1,
                                    (serializers[1])!!,
                                    edgeRefL)
                                seen = seen or 2
                            }
                            2 -> {
                                msgRefL = input.decodeSerializableElement(descriptor,
                                    2,
                                    (serializers[2])!!,
                                    msgRefL)
                                seen = seen or 4
                            }
                            3 -> {
                                regionRefL = input.decodeSerializableElement(descriptor,
                                    3,
                                    (serializers[3])!!,
                                    regionRefL)
                                seen = seen or 8
                            }
                            4 -> {
                                techMsgL = input.decodeSerializableElement(descriptor,
                                    4,
                                    (serializers[4])!!,
                                    techMsgL)
                                seen = seen or 16
                            }
                            5 -> {
                                lastUpd = input.decodeNullableSerializableElement(descriptor,
                                    5,
                                    StringSerializer,
                                    lastUpd)
                                seen = seen or 32
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                    mask = seen
                }
                // endStructure follows the last read, so the decoder closes the structure before
                // the object is built.
                input.endStructure(descriptor)
                // The casts from Any? are unchecked; elements whose bit is clear are still null
                // here and are replaced by defaults in the mask constructor.
                return HimDetailsServiceResult(mask,
                    (common as HciCommon?),
                    (edgeRefL as List<Int>?),
                    (msgRefL as List<Int>?),
                    (regionRefL as List<Int>?),
                    (techMsgL as List<String>?),
                    (lastUpd as String?))
            }

            override fun serialize(encoder: Encoder, value: HimDetailsServiceResult) {
                var output: CompositeEncoder = encoder.beginStructure(descriptor)
                var serializers: Array<KSerializer<*>?> = SERIALIZERS
                // Each element is written only when the format asks for defaults or the value
                // differs from its default, so omitted elements decode back to those same
                // defaults.
                if (output.shouldEncodeElementDefault(descriptor, 0) || (value.common != null)) {
                    output.encodeNullableSerializableElement(descriptor,
                        0,
                        HciCommon.serializer(),
                        value.common)
                }
                // Lists are compared by content, so any empty list counts as the default and is
                // skipped, whatever its implementation.
                if (output.shouldEncodeElementDefault(descriptor, 1) || (value.edgeRefL != emptyList<Any?>())) {
                    output.encodeSerializableElement(descriptor,
                        1,
                        (serializers[1] as KSerializer<List<Int>>),
                        value.edgeRefL)
                }
                if (output.shouldEncodeElementDefault(descriptor, 2) || (value.msgRefL != emptyList<Any?>())) {
                    output.encodeSerializableElement(descriptor,
                        2,
                        (serializers[2] as KSerializer<List<Int>>),
                        value.msgRefL)
                }
                if (output.shouldEncodeElementDefault(descriptor, 3) || (value.regionRefL != emptyList<Any?>())) {
                    output.encodeSerializableElement(descriptor,
                        3,
                        (serializers[3] as KSerializer<List<Int>>),
                        value.regionRefL)
                }
                if (output.shouldEncodeElementDefault(descriptor, 4) || (value.techMsgL != emptyList<Any?>())) {
                    output.encodeSerializableElement(descriptor,
                        4,
                        (serializers[4] as KSerializer<List<String>>),
                        value.techMsgL)
                }
                // Reads _lastUpd, the same field the constructors fill.
                if (output.shouldEncodeElementDefault(descriptor, 5) || (value._lastUpd != null)) {
                    output.encodeNullableSerializableElement(descriptor,
                        5,
                        StringSerializer,
                        value._lastUpd)
                }
                output.endStructure(descriptor)
            }
        }

        /**
         * Indexed by element; slots 0 and 5 are null because those elements use
         * HciCommon.serializer() and StringSerializer directly.
         */
        private val SERIALIZERS: Array<KSerializer<*>?> = arrayOf(null,
            ArrayListSerializer(IntSerializer),
            ArrayListSerializer(IntSerializer),
            ArrayListSerializer(IntSerializer),
            ArrayListSerializer(StringSerializer),
            null)

        /**
         * Returns the singleton serializer object.
         */
        fun serializer(): KSerializer<HimDetailsServiceResult> = HimDetailsSerializer
    }

    /**
     * Every element is set to its default, the same values an input with no elements decodes to.
     */
    constructor() : this(null, emptyList(), emptyList(), emptyList(), emptyList(), null)
}
