/*
 * HimMatchResult is a service result that holds the lists and counts of a HimMatch reply: affected
 * operators, regions, routes and stations, lines, matched journeys, errors, warnings, technical
 * messages, train names, two counts and an optional common block. The nested serializer maps these
 * thirteen fields to thirteen indexed elements. Decoding records which elements arrived and falls
 * back to each field's default for the rest. Encoding leaves out fields that equal their defaults
 * unless the format asks for defaults. The companion's serializer() returns that nested object.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default (empty list, null or 0), so a reply that leaves out
 * any field still builds. The class and the two count fields use serial names that differ from
 * their Kotlin names.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_HimMatch")
class HimMatchResult(
    val affOpL: List<AffOp> = emptyList(),
    val affRegL: List<HCIHimMatchAffectedRegion> = emptyList(),
    val affRouteL: List<AffRoute> = emptyList(),
    val affStL: List<Location> = emptyList(),
    val common: HciCommon? = null,
    val lineL: List<HimMatchLine> = emptyList(),
    val matchErrL: List<HCIHimMatchError> = emptyList(),
    val matchJnyL: List<HimMatchJourney> = emptyList(),
    val matchWarnL: List<HimMatchWarning> = emptyList(),
    val techMsgL: List<String> = emptyList(),
    val trainNameL: List<String> = emptyList(),
    @SerialName("numOfHimJrnRes")
    val numOfHimJourneyResults: Int = 0,
    @SerialName("numOfRes")
    val numOfResults: Int = 0
) : ServiceResult() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HimMatchResultSerializer : kotlinx.serialization.internal.GeneratedSerializer<HimMatchResult> {
        /**
         * The order of addElement calls fixes the indices 0 to 12 that childSerializers,
         * deserialize and serialize all rely on. A new field needs the count 13 raised and a
         * matching entry at the same position in all four places. Every element is marked
         * optional, so the decoder does not require any of them.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_HimMatch", this, 13).apply {
                addElement("affOpL", true)
                addElement("affRegL", true)
                addElement("affRouteL", true)
                addElement("affStL", true)
                addElement("common", true)
                addElement("lineL", true)
                addElement("matchErrL", true)
                addElement("matchJnyL", true)
                addElement("matchWarnL", true)
                addElement("techMsgL", true)
                addElement("trainNameL", true)
                addElement("numOfHimJrnRes", true)
                addElement("numOfRes", true)
            }

        /**
         * Serializers are listed in descriptor index order; common is the only element wrapped as
         * nullable.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(AffOp.serializer()), ListSerializer(HCIHimMatchAffectedRegion.serializer()), ListSerializer(AffRoute.serializer()), ListSerializer(Location.serializer()), HciCommon.serializer().nullable, ListSerializer(HimMatchLine.serializer()), ListSerializer(HCIHimMatchError.serializer()), ListSerializer(HimMatchJourney.serializer()), ListSerializer(HimMatchWarning.serializer()), ListSerializer(String.serializer()), ListSerializer(String.serializer()), Int.serializer(), Int.serializer())

        /**
         * Reads elements in whatever order the decoder reports them, then builds the instance once
         * the structure ends.
         */
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HimMatchResult {
            val desc = descriptor
            // Bit mask of decoded elements: element i sets bit 1 shl i, so lineL at index 5 sets
            // 32 and numOfRes at index 12 sets 4096.
            var seen = 0
            // These locals stay null until their element is read, and each one is passed back as
            // the previous value if its element is decoded again.
            var affOpL: List<AffOp>? = null
            var affRegL: List<HCIHimMatchAffectedRegion>? = null
            var affRouteL: List<AffRoute>? = null
            var affStL: List<Location>? = null
            var common: HciCommon? = null
            var lineL: List<HimMatchLine>? = null
            var matchErrL: List<HCIHimMatchError>? = null
            var matchJnyL: List<HimMatchJourney>? = null
            var matchWarnL: List<HimMatchWarning>? = null
            var techMsgL: List<String>? = null
            var trainNameL: List<String>? = null
            var numOfHimJourneyResults: Int? = null
            var numOfResults: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // decodeElementIndex yields the next element's descriptor index or -1 when the
                    // structure is done. Any other number throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { affOpL = decodeSerializableElement(desc, 0, ListSerializer(AffOp.serializer()), affOpL); seen = seen or 1 }
                        1 -> { affRegL = decodeSerializableElement(desc, 1, ListSerializer(HCIHimMatchAffectedRegion.serializer()), affRegL); seen = seen or 2 }
                        2 -> { affRouteL = decodeSerializableElement(desc, 2, ListSerializer(AffRoute.serializer()), affRouteL); seen = seen or 4 }
                        3 -> { affStL = decodeSerializableElement(desc, 3, ListSerializer(Location.serializer()), affStL); seen = seen or 8 }
                        // An explicit null for common is stored as null and still sets bit 16. The
                        // result is the same as when common is absent.
                        4 -> { common = decodeSerializableElement(desc, 4, HciCommon.serializer().nullable, common); seen = seen or 16 }
                        5 -> { lineL = decodeSerializableElement(desc, 5, ListSerializer(HimMatchLine.serializer()), lineL); seen = seen or 32 }
                        6 -> { matchErrL = decodeSerializableElement(desc, 6, ListSerializer(HCIHimMatchError.serializer()), matchErrL); seen = seen or 64 }
                        7 -> { matchJnyL = decodeSerializableElement(desc, 7, ListSerializer(HimMatchJourney.serializer()), matchJnyL); seen = seen or 128 }
                        8 -> { matchWarnL = decodeSerializableElement(desc, 8, ListSerializer(HimMatchWarning.serializer()), matchWarnL); seen = seen or 256 }
                        9 -> { techMsgL = decodeSerializableElement(desc, 9, ListSerializer(String.serializer()), techMsgL); seen = seen or 512 }
                        10 -> { trainNameL = decodeSerializableElement(desc, 10, ListSerializer(String.serializer()), trainNameL); seen = seen or 1024 }
                        11 -> { numOfHimJourneyResults = decodeSerializableElement(desc, 11, Int.serializer(), numOfHimJourneyResults); seen = seen or 2048 }
                        12 -> { numOfResults = decodeSerializableElement(desc, 12, Int.serializer(), numOfResults); seen = seen or 4096 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // Closes the structure only after the loop has seen the end marker, so the decoder
                // finishes the object before the instance is built.
                endStructure(desc)
            }
            // Each argument takes the decoded value when its bit is set and the field default
            // otherwise. The casts drop the nullability of the locals; common needs none because
            // null is a valid value. For example, input with only numOfRes = 3 gives seen = 4096,
            // so numOfResults is 3, numOfHimJourneyResults is 0 and every list is empty.
            return HimMatchResult(
                affOpL = if ((seen and 1) != 0) affOpL as List<AffOp> else emptyList(),
                affRegL = if ((seen and 2) != 0) affRegL as List<HCIHimMatchAffectedRegion> else emptyList(),
                affRouteL = if ((seen and 4) != 0) affRouteL as List<AffRoute> else emptyList(),
                affStL = if ((seen and 8) != 0) affStL as List<Location> else emptyList(),
                common = if ((seen and 16) != 0) common else null,
                lineL = if ((seen and 32) != 0) lineL as List<HimMatchLine> else emptyList(),
                matchErrL = if ((seen and 64) != 0) matchErrL as List<HCIHimMatchError> else emptyList(),
                matchJnyL = if ((seen and 128) != 0) matchJnyL as List<HimMatchJourney> else emptyList(),
                matchWarnL = if ((seen and 256) != 0) matchWarnL as List<HimMatchWarning> else emptyList(),
                techMsgL = if ((seen and 512) != 0) techMsgL as List<String> else emptyList(),
                trainNameL = if ((seen and 1024) != 0) trainNameL as List<String> else emptyList(),
                numOfHimJourneyResults = if ((seen and 2048) != 0) numOfHimJourneyResults as Int else 0,
                numOfResults = if ((seen and 4096) != 0) numOfResults as Int else 0
            )
        }

        /**
         * Writes elements in descriptor order and only writes those the checks below let through.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HimMatchResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // An element is written when the format wants defaults for that index or when the
            // value differs from an empty list. Lists compare by content, so any empty list counts
            // as the default and is skipped.
            if (output.shouldEncodeElementDefault(desc, 0) || value.affOpL != run<List<AffOp>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(AffOp.serializer()), value.affOpL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.affRegL != run<List<HCIHimMatchAffectedRegion>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(HCIHimMatchAffectedRegion.serializer()), value.affRegL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.affRouteL != run<List<AffRoute>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(AffRoute.serializer()), value.affRouteL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.affStL != run<List<Location>> { emptyList() }) output.encodeSerializableElement(desc, 3, ListSerializer(Location.serializer()), value.affStL)
            // For common the default is null, so a present common block is always written.
            if (output.shouldEncodeElementDefault(desc, 4) || value.common != null) output.encodeSerializableElement(desc, 4, HciCommon.serializer().nullable, value.common)
            if (output.shouldEncodeElementDefault(desc, 5) || value.lineL != run<List<HimMatchLine>> { emptyList() }) output.encodeSerializableElement(desc, 5, ListSerializer(HimMatchLine.serializer()), value.lineL)
            if (output.shouldEncodeElementDefault(desc, 6) || value.matchErrL != run<List<HCIHimMatchError>> { emptyList() }) output.encodeSerializableElement(desc, 6, ListSerializer(HCIHimMatchError.serializer()), value.matchErrL)
            if (output.shouldEncodeElementDefault(desc, 7) || value.matchJnyL != run<List<HimMatchJourney>> { emptyList() }) output.encodeSerializableElement(desc, 7, ListSerializer(HimMatchJourney.serializer()), value.matchJnyL)
            if (output.shouldEncodeElementDefault(desc, 8) || value.matchWarnL != run<List<HimMatchWarning>> { emptyList() }) output.encodeSerializableElement(desc, 8, ListSerializer(HimMatchWarning.serializer()), value.matchWarnL)
            if (output.shouldEncodeElementDefault(desc, 9) || value.techMsgL != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 9, ListSerializer(String.serializer()), value.techMsgL)
            if (output.shouldEncodeElementDefault(desc, 10) || value.trainNameL != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 10, ListSerializer(String.serializer()), value.trainNameL)
            // A count of 0 is left out unless defaults are requested. Decoding a missing count
            // gives 0 again, so the value survives a round trip either way.
            if (output.shouldEncodeElementDefault(desc, 11) || value.numOfHimJourneyResults != 0) output.encodeSerializableElement(desc, 11, Int.serializer(), value.numOfHimJourneyResults)
            if (output.shouldEncodeElementDefault(desc, 12) || value.numOfResults != 0) output.encodeSerializableElement(desc, 12, Int.serializer(), value.numOfResults)
            // Ends the structure opened above; this must follow every element write.
            output.endStructure(desc)
        }
    }

    /**
     * Gives callers HimMatchResult.serializer() for use with encoding and decoding calls.
     */
    companion object {
        /**
         * Returns the single nested serializer object, the same instance on every call.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HimMatchResult> = HimMatchResultSerializer
    }
}
