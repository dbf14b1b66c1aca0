/*
 * Holds the result of a partial search request and converts it to and from a structured format
 * with a hand-written serializer shaped like plugin-generated code. Decoding reads elements by
 * index into locals, records which were present in a bitmask, and builds the object with
 * constructor defaults for anything missing. Encoding does the reverse and skips elements that
 * still equal those defaults unless the format asks for defaults. The private `_sotCtxt`, `_bfATS`
 * and `_bfIOSTS` fields hold the serialized values, and public delegated properties read and write
 * them through the `versioned` helpers.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.versioned
import talnolor.versionedWithDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Service result of a partial search request.
 */
@Serializable
data class PartialSearchResult(
    val common: HciCommon? = null,
    val outConGrpSettings: ConnectionScoreGroupSettings? = null,
    val outConL: List<HciConnection> = listOf(),
    val outGlobMsgL: List<HCIMessage> = listOf(),
    public val resultStatus: HciResultStatus? = null,
    val retConGrpSettings: ConnectionScoreGroupSettings? = null,
    val retConL: List<HciConnection> = listOf(),
    val retGlobMsgL: List<HCIMessage> = listOf(),
    @SerialName("sotCtxt")
    private var _sotCtxt: HCISOTContext? = null,
    val techMsgL: List<String> = listOf(),
    public val trfRes: HciTariffResult? = null,
    @SerialName("bfATS")
    private var _bfATS: Int = 0,
    @SerialName("bfIOSTS")
    private var _bfIOSTS: Int = 0,

    public val fpB: String? = null,
    public val fpE: String? = null,
    val outCtxScrB: String? = null,
    val outCtxScrF: String? = null,
    val planrtTS: String? = null,
    val retCtxScrB: String? = null,
    val retCtxScrF: String? = null,
) : ServiceResult() {

    // Accessors for the serialized backing fields, bound to the listed interface versions
    var sotCtxt: HCISOTContext? by versioned(::_sotCtxt, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5", "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11")

    /**
     * Backed by `_bfATS`. The default 0 passed here matches the constructor default and the
     * serializer's fallback, so all three agree. Its version list is shorter than the one for
     * `sotCtxt` and has no `DB.VD.*` entries.
     */
    var bfATS: Int by versionedWithDefault(0, ::_bfATS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    /**
     * Same pattern as `bfATS`: backed by `_bfIOSTS`, default 0, and the same version list ending
     * at `DB.R22.08.a`.
     */
    var bfIOSTS: Int by versionedWithDefault(0, ::_bfIOSTS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object PartialSearchResultSerializer : kotlinx.serialization.internal.GeneratedSerializer<PartialSearchResult> {
        // Declares 20 elements, and their order fixes the indices used by `childSerializers`,
        // `deserialize` and `serialize`. Adding, removing or reordering an element means updating
        // every index, bit and count in all four places.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.PartialSearchResult", this, 20).apply {
                // The `true` flag marks each element optional, so a missing key is accepted and
                // the constructor default is used instead.
                addElement("common", true)
                addElement("outConGrpSettings", true)
                addElement("outConL", true)
                addElement("outGlobMsgL", true)
                addElement("resultStatus", true)
                addElement("retConGrpSettings", true)
                addElement("retConL", true)
                addElement("retGlobMsgL", true)
                // The element is named `sotCtxt`, matching the `@SerialName` on `_sotCtxt`, so
                // external data uses the public name while the value lives in the private field.
                addElement("sotCtxt", true)
                addElement("techMsgL", true)
                addElement("trfRes", true)
                // The names `bfATS` and `bfIOSTS` match the `@SerialName` annotations on the
                // underscored backing fields, the same as for `sotCtxt`.
                addElement("bfATS", true)
                addElement("bfIOSTS", true)
                addElement("fpB", true)
                addElement("fpE", true)
                addElement("outCtxScrB", true)
                addElement("outCtxScrF", true)
                addElement("planrtTS", true)
                addElement("retCtxScrB", true)
                addElement("retCtxScrF", true)
            }

        // Returns one serializer per descriptor index in the same order. Object and String fields
        // get `.nullable` to mirror their nullable types. Lists and Ints do not, so an explicit
        // null in the input for those fields is not accepted by these serializers.
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HciCommon.serializer().nullable, ConnectionScoreGroupSettings.serializer().nullable, ListSerializer(HciConnection.serializer()), ListSerializer(HCIMessage.serializer()), HciResultStatus.serializer().nullable, ConnectionScoreGroupSettings.serializer().nullable, ListSerializer(HciConnection.serializer()), ListSerializer(HCIMessage.serializer()), HCISOTContext.serializer().nullable, ListSerializer(String.serializer()), HciTariffResult.serializer().nullable, Int.serializer(), Int.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        // Loops over whatever elements the decoder reports, in any order, storing each into a
        // local. It then fills absent elements with the constructor defaults, so the result is the
        // same as calling the constructor with only the present fields.
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): PartialSearchResult {
            val desc = descriptor
            // Bitmask of decoded elements: index i sets bit 1 shl i. For example, index 0 gives 1,
            // index 11 gives 2048 and index 19 gives 524288, so 20 elements fit in an Int.
            var seen = 0
            var common: HciCommon? = null
            var outConGrpSettings: ConnectionScoreGroupSettings? = null
            // List locals are nullable even though the fields are not, so that "not read yet" can
            // be represented before the final non-null cast.
            var outConL: List<HciConnection>? = null
            var outGlobMsgL: List<HCIMessage>? = null
            var resultStatus: HciResultStatus? = null
            var retConGrpSettings: ConnectionScoreGroupSettings? = null
            var retConL: List<HciConnection>? = null
            var retGlobMsgL: List<HCIMessage>? = null
            var _sotCtxt: HCISOTContext? = null
            var techMsgL: List<String>? = null
            var trfRes: HciTariffResult? = null
            // Boxed Int so an unread value stays null; the `seen` bit, not the null, decides
            // whether 0 is substituted.
            var _bfATS: Int? = null
            var _bfIOSTS: Int? = null
            var fpB: String? = null
            var fpE: String? = null
            var outCtxScrB: String? = null
            var outCtxScrF: String? = null
            var planrtTS: String? = null
            var retCtxScrB: String? = null
            var retCtxScrF: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // `decodeElementIndex` returns -1 when the structure is finished. Any index
                    // outside 0..19 throws `UnknownFieldException`.
                    when (val index = decodeElementIndex(desc)) {
                        // The current local is passed as the previous value. If a key appears
                        // twice, the later decode result replaces the local, and the bit is simply
                        // set again.
                        0 -> { common = decodeSerializableElement(desc, 0, HciCommon.serializer().nullable, common); seen = seen or 1 }
                        1 -> { outConGrpSettings = decodeSerializableElement(desc, 1, ConnectionScoreGroupSettings.serializer().nullable, outConGrpSettings); seen = seen or 2 }
                        2 -> { outConL = decodeSerializableElement(desc, 2, ListSerializer(HciConnection.serializer()), outConL); seen = seen or 4 }
                        3 -> { outGlobMsgL = decodeSerializableElement(desc, 3, ListSerializer(HCIMessage.serializer()), outGlobMsgL); seen = seen or 8 }
                        4 -> { resultStatus = decodeSerializableElement(desc, 4, HciResultStatus.serializer().nullable, resultStatus); seen = seen or 16 }
                        5 -> { retConGrpSettings = decodeSerializableElement(desc, 5, ConnectionScoreGroupSettings.serializer().nullable, retConGrpSettings); seen = seen or 32 }
                        6 -> { retConL = decodeSerializableElement(desc, 6, ListSerializer(HciConnection.serializer()), retConL); seen = seen or 64 }
                        7 -> { retGlobMsgL = decodeSerializableElement(desc, 7, ListSerializer(HCIMessage.serializer()), retGlobMsgL); seen = seen or 128 }
                        8 -> { _sotCtxt = decodeSerializableElement(desc, 8, HCISOTContext.serializer().nullable, _sotCtxt); seen = seen or 256 }
                        9 -> { techMsgL = decodeSerializableElement(desc, 9, ListSerializer(String.serializer()), techMsgL); seen = seen or 512 }
                        10 -> { trfRes = decodeSerializableElement(desc, 10, HciTariffResult.serializer().nullable, trfRes); seen = seen or 1024 }
                        // A decoded `bfATS` of 3 sets `_bfATS` to 3 and adds 2048 to `seen`.
                        11 -> { _bfATS = decodeSerializableElement(desc, 11, Int.serializer(), _bfATS); seen = seen or 2048 }
                        12 -> { _bfIOSTS = decodeSerializableElement(desc, 12, Int.serializer(), _bfIOSTS); seen = seen or 4096 }
                        13 -> { fpB = decodeSerializableElement(desc, 13, String.serializer().nullable, fpB); seen = seen or 8192 }
                        14 -> { fpE = decodeSerializableElement(desc, 14, String.serializer().nullable, fpE); seen = seen or 16384 }
                        15 -> { outCtxScrB = decodeSerializableElement(desc, 15, String.serializer().nullable, outCtxScrB); seen = seen or 32768 }
                        16 -> { outCtxScrF = decodeSerializableElement(desc, 16, String.serializer().nullable, outCtxScrF); seen = seen or 65536 }
                        17 -> { planrtTS = decodeSerializableElement(desc, 17, String.serializer().nullable, planrtTS); seen = seen or 131072 }
                        18 -> { retCtxScrB = decodeSerializableElement(desc, 18, String.serializer().nullable, retCtxScrB); seen = seen or 262144 }
                        19 -> { retCtxScrF = decodeSerializableElement(desc, 19, String.serializer().nullable, retCtxScrF); seen = seen or 524288 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // Called only after the loop hits -1, so the decoder sees the whole structure
                // consumed before the object is built.
                endStructure(desc)
            }
            // Each argument takes the decoded local only if its bit is set, otherwise the
            // constructor's default: null, an empty list or 0. For example, input holding only
            // `bfATS: 3` ends with `seen` equal to 2048, `_bfATS` equal to 3 and every other field
            // at its default. The non-null casts are reached only when the bit shows the element
            // was decoded.
            return PartialSearchResult(
                common = if ((seen and 1) != 0) common else null,
                outConGrpSettings = if ((seen and 2) != 0) outConGrpSettings else null,
                outConL = if ((seen and 4) != 0) outConL as List<HciConnection> else listOf(),
                outGlobMsgL = if ((seen and 8) != 0) outGlobMsgL as List<HCIMessage> else listOf(),
                resultStatus = if ((seen and 16) != 0) resultStatus else null,
                retConGrpSettings = if ((seen and 32) != 0) retConGrpSettings else null,
                retConL = if ((seen and 64) != 0) retConL as List<HciConnection> else listOf(),
                retGlobMsgL = if ((seen and 128) != 0) retGlobMsgL as List<HCIMessage> else listOf(),
                _sotCtxt = if ((seen and 256) != 0) _sotCtxt else null,
                techMsgL = if ((seen and 512) != 0) techMsgL as List<String> else listOf(),
                trfRes = if ((seen and 1024) != 0) trfRes else null,
                _bfATS = if ((seen and 2048) != 0) _bfATS as Int else 0,
                _bfIOSTS = if ((seen and 4096) != 0) _bfIOSTS as Int else 0,
                fpB = if ((seen and 8192) != 0) fpB else null,
                fpE = if ((seen and 16384) != 0) fpE else null,
                outCtxScrB = if ((seen and 32768) != 0) outCtxScrB else null,
                outCtxScrF = if ((seen and 65536) != 0) outCtxScrF else null,
                planrtTS = if ((seen and 131072) != 0) planrtTS else null,
                retCtxScrB = if ((seen and 262144) != 0) retCtxScrB else null,
                retCtxScrF = if ((seen and 524288) != 0) retCtxScrF else null
            )
        }

        // Writes elements in descriptor order. Each is written when `shouldEncodeElementDefault`
        // returns true for its index, or when its value differs from the constructor default. So
        // with a format that omits defaults, null, empty lists and 0 produce no output.
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: PartialSearchResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // For nullable fields the default is null, so a non-null value is always written, and
            // a null one is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) output.encodeSerializableElement(desc, 0, HciCommon.serializer().nullable, value.common)
            if (output.shouldEncodeElementDefault(desc, 1) || value.outConGrpSettings != null) output.encodeSerializableElement(desc, 1, ConnectionScoreGroupSettings.serializer().nullable, value.outConGrpSettings)
            // `run { listOf() }` builds an empty list, and `!=` compares lists by content. Any
            // empty list, whatever its implementation, therefore counts as the default and is
            // skipped unless defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 2) || value.outConL != run<List<HciConnection>> { listOf() }) output.encodeSerializableElement(desc, 2, ListSerializer(HciConnection.serializer()), value.outConL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.outGlobMsgL != run<List<HCIMessage>> { listOf() }) output.encodeSerializableElement(desc, 3, ListSerializer(HCIMessage.serializer()), value.outGlobMsgL)
            if (output.shouldEncodeElementDefault(desc, 4) || value.resultStatus != null) output.encodeSerializableElement(desc, 4, HciResultStatus.serializer().nullable, value.resultStatus)
            if (output.shouldEncodeElementDefault(desc, 5) || value.retConGrpSettings != null) output.encodeSerializableElement(desc, 5, ConnectionScoreGroupSettings.serializer().nullable, value.retConGrpSettings)
            if (output.shouldEncodeElementDefault(desc, 6) || value.retConL != run<List<HciConnection>> { listOf() }) output.encodeSerializableElement(desc, 6, ListSerializer(HciConnection.serializer()), value.retConL)
            if (output.shouldEncodeElementDefault(desc, 7) || value.retGlobMsgL != run<List<HCIMessage>> { listOf() }) output.encodeSerializableElement(desc, 7, ListSerializer(HCIMessage.serializer()), value.retGlobMsgL)
            // Reads the private backing field directly rather than the `sotCtxt` delegate. The
            // written value is whatever is stored, without going through the `versioned` accessor.
            if (output.shouldEncodeElementDefault(desc, 8) || value._sotCtxt != null) output.encodeSerializableElement(desc, 8, HCISOTContext.serializer().nullable, value._sotCtxt)
            if (output.shouldEncodeElementDefault(desc, 9) || value.techMsgL != run<List<String>> { listOf() }) output.encodeSerializableElement(desc, 9, ListSerializer(String.serializer()), value.techMsgL)
            if (output.shouldEncodeElementDefault(desc, 10) || value.trfRes != null) output.encodeSerializableElement(desc, 10, HciTariffResult.serializer().nullable, value.trfRes)
            // A `_bfATS` of 0 equals the default and is omitted unless the format asks for
            // defaults. So 0 and an absent key decode to the same object.
            if (output.shouldEncodeElementDefault(desc, 11) || value._bfATS != 0) output.encodeSerializableElement(desc, 11, Int.serializer(), value._bfATS)
            if (output.shouldEncodeElementDefault(desc, 12) || value._bfIOSTS != 0) output.encodeSerializableElement(desc, 12, Int.serializer(), value._bfIOSTS)
            if (output.shouldEncodeElementDefault(desc, 13) || value.fpB != null) output.encodeSerializableElement(desc, 13, String.serializer().nullable, value.fpB)
            if (output.shouldEncodeElementDefault(desc, 14) || value.fpE != null) output.encodeSerializableElement(desc, 14, String.serializer().nullable, value.fpE)
            if (output.shouldEncodeElementDefault(desc, 15) || value.outCtxScrB != null) output.encodeSerializableElement(desc, 15, String.serializer().nullable, value.outCtxScrB)
            if (output.shouldEncodeElementDefault(desc, 16) || value.outCtxScrF != null) output.encodeSerializableElement(desc, 16, String.serializer().nullable, value.outCtxScrF)
            if (output.shouldEncodeElementDefault(desc, 17) || value.planrtTS != null) output.encodeSerializableElement(desc, 17, String.serializer().nullable, value.planrtTS)
            if (output.shouldEncodeElementDefault(desc, 18) || value.retCtxScrB != null) output.encodeSerializableElement(desc, 18, String.serializer().nullable, value.retCtxScrB)
            // Last element at index 19. It must stay aligned with the final `addElement` and with
            // bit 524288 in `deserialize`.
            if (output.shouldEncodeElementDefault(desc, 19) || value.retCtxScrF != null) output.encodeSerializableElement(desc, 19, String.serializer().nullable, value.retCtxScrF)
            // Closes the structure opened by `beginStructure`. It is needed even when every
            // element was skipped, so the format can finish the enclosing object.
            output.endStructure(desc)
        }
    }

    /**
     * `serializer()` returns the hand-written object. This gives callers the same
     * `PartialSearchResult.serializer()` entry point used here for types such as `HciCommon` and
     * `HciConnection`.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<PartialSearchResult> = PartialSearchResultSerializer
    }
}
