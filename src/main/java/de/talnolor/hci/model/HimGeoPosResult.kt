/*
 * Defines HimGeoPosResult, a ServiceResult holding lists of integer references, technical messages
 * and an optional update string, and gives it an explicit serializer object. Decoding walks the
 * keys the decoder reports, records in a bitmask which ones arrived and fills the rest with the
 * constructor defaults. Encoding writes each field only when it differs from its default or the
 * format asks for defaults. The companion's serializer() hands out that object, and both
 * directions touch the private _lastUpd directly, while the public lastUpd goes through
 * keyedDelegate.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.keyedDelegate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so an empty payload still yields an instance with
 * null and empty-list fields.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_HimGeoPos")
class HimGeoPosResult(
    public val common: HciCommon? = null, 
    @SerialName("edgeRefL")
    public val edgeRefs: List<Int> = listOf(), 
    @SerialName("msgRefL")
    public val msgRefs: List<Int> = listOf(), 
    @SerialName("regionRefL")
    public val regionRefs: List<Int> = listOf(), 
    @SerialName("techMsgL")
    public val techMsgs: List<String> = listOf(), 
    // Serialized value behind lastUpd
    @SerialName("lastUpd")
    private var _lastUpd: String? = null
) : ServiceResult() {
    // Reads and writes _lastUpd through a delegate bound to the "DBNETZZUGRADAR.2" key
    public var lastUpd: String? by keyedDelegate(this::_lastUpd, "DBNETZZUGRADAR.2")

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HimGeoPosResultSerializer : kotlinx.serialization.internal.GeneratedSerializer<HimGeoPosResult> {
        // The serial name matches the class's @SerialName, and the element order here fixes the
        // indices that childSerializers, deserialize and serialize all rely on; reordering one
        // without the others misroutes fields. Marking every element optional (true) lets any key
        // be absent.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_HimGeoPos", this, 6).apply {
                addElement("common", true)
                addElement("edgeRefL", true)
                addElement("msgRefL", true)
                addElement("regionRefL", true)
                addElement("techMsgL", true)
                addElement("lastUpd", true)
            }

        // Entry i must be the serializer used for element i below, so this array follows the same
        // six-slot order as the descriptor.
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HciCommon.serializer().nullable, ListSerializer(Int.serializer()), ListSerializer(Int.serializer()), ListSerializer(Int.serializer()), ListSerializer(String.serializer()), String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HimGeoPosResult {
            val desc = descriptor
            // Bit i is set when element i is decoded, giving 1, 2, 4, 8, 16 and 32 for the six
            // fields.
            var seen = 0
            var common: HciCommon? = null
            var edgeRefs: List<Int>? = null
            var msgRefs: List<Int>? = null
            var regionRefs: List<Int>? = null
            var techMsgs: List<String>? = null
            var _lastUpd: String? = null
            with(decoder.beginStructure(desc)) {
                // decodeElementIndex returns -1 once no keys remain, which ends the loop. An index
                // outside 0..5 raises UnknownFieldException instead of being skipped.
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { common = decodeSerializableElement(desc, 0, HciCommon.serializer().nullable, common); seen = seen or 1 }
                        1 -> { edgeRefs = decodeSerializableElement(desc, 1, ListSerializer(Int.serializer()), edgeRefs); seen = seen or 2 }
                        2 -> { msgRefs = decodeSerializableElement(desc, 2, ListSerializer(Int.serializer()), msgRefs); seen = seen or 4 }
                        3 -> { regionRefs = decodeSerializableElement(desc, 3, ListSerializer(Int.serializer()), regionRefs); seen = seen or 8 }
                        4 -> { techMsgs = decodeSerializableElement(desc, 4, ListSerializer(String.serializer()), techMsgs); seen = seen or 16 }
                        5 -> { _lastUpd = decodeSerializableElement(desc, 5, String.serializer().nullable, _lastUpd); seen = seen or 32 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // endStructure runs only after the loop, closing the structure that beginStructure
                // opened.
                endStructure(desc)
            }
            // Each field takes its decoded value only if its bit is set. For example, a payload
            // with just edgeRefL and lastUpd gives seen = 2 or 32 = 34, so common is null and
            // msgRefs, regionRefs and techMsgs are empty lists. The casts only run on set bits,
            // where the list variables have been assigned.
            return HimGeoPosResult(
                common = if ((seen and 1) != 0) common else null,
                edgeRefs = if ((seen and 2) != 0) edgeRefs as List<Int> else listOf(),
                msgRefs = if ((seen and 4) != 0) msgRefs as List<Int> else listOf(),
                regionRefs = if ((seen and 8) != 0) regionRefs as List<Int> else listOf(),
                techMsgs = if ((seen and 16) != 0) techMsgs as List<String> else listOf(),
                _lastUpd = if ((seen and 32) != 0) _lastUpd else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HimGeoPosResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A field is written when the encoder wants defaults or the value differs from its
            // default, so a null common is omitted otherwise.
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) output.encodeSerializableElement(desc, 0, HciCommon.serializer().nullable, value.common)
            // List inequality is structural, so any non-empty edgeRefs is written and an empty one
            // is omitted unless defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 1) || value.edgeRefs != run<List<Int>> { listOf() }) output.encodeSerializableElement(desc, 1, ListSerializer(Int.serializer()), value.edgeRefs)
            if (output.shouldEncodeElementDefault(desc, 2) || value.msgRefs != run<List<Int>> { listOf() }) output.encodeSerializableElement(desc, 2, ListSerializer(Int.serializer()), value.msgRefs)
            if (output.shouldEncodeElementDefault(desc, 3) || value.regionRefs != run<List<Int>> { listOf() }) output.encodeSerializableElement(desc, 3, ListSerializer(Int.serializer()), value.regionRefs)
            if (output.shouldEncodeElementDefault(desc, 4) || value.techMsgs != run<List<String>> { listOf() }) output.encodeSerializableElement(desc, 4, ListSerializer(String.serializer()), value.techMsgs)
            // Reads the private backing value directly rather than through lastUpd and its
            // delegate.
            if (output.shouldEncodeElementDefault(desc, 5) || value._lastUpd != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value._lastUpd)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the hand-written serializer object, so callers of serializer() get the logic
         * above.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HimGeoPosResult> = HimGeoPosResultSerializer
    }
}
