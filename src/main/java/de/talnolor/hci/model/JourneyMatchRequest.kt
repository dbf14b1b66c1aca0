/*
 * A request model with twenty fields and a hand-written serializer in the shape the serialization
 * plugin generates. Decoding reads elements by index into nullable locals and records which ones
 * arrived in a bitmask. It then builds the object, using the constructor default for every element
 * that was absent. Encoding writes an element only when the format asks for defaults or the value
 * differs from that default. Element indices must line up in the descriptor, childSerializers,
 * deserialize and serialize, so any added, removed or reordered field has to be changed in all
 * four places.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.propertyDelegate
import talnolor.propertyDelegateOrDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each default in this constructor is repeated by hand in deserialize and again in serialize.
 * Changing a default means editing all three places, or decoded objects and written output will
 * disagree with the constructor.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_JourneyMatch")
class JourneyMatchRequest(
    var jnyFltrL: List<JourneyFilter> = emptyList(),
    val clustering: Boolean = false,
    val combineMode: CombineMode = CombineMode.NONE,
    var date: String? = null,
    val dateB: String? = null,
    val dateE: String? = null,
    @SerialName("directions")
    var _directions: String? = null,
    var extId: String? = null,
    @SerialName("getLineXml")
    var _getLineXml: Boolean = false,
    var input: String? = null,
    val matchLine: Boolean = true,
    val maxJourneys: Int? = null,
    val onlyCR: Boolean = false,
    val onlyRT: Boolean = false,
    val onlyTN: Boolean = false,
    var time: String? = null,
    val timeB: String? = null,
    val timeE: String? = null,
    val tripId: String? = null,
    val useAeqi: Boolean = true
) : HCIServiceRequest() {

    // Delegates bound to the serialized backing properties above.
    var directions: String? by propertyDelegate(this::_directions, "DYNAMO.1")

    /**
     * The delegate is given false, the same value that the constructor and the serializer at index
     * 8 treat as the default of _getLineXml.
     */
    var getLineXml: Boolean by propertyDelegateOrDefault(false, this::_getLineXml, "DYNAMO.1")

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object JourneyMatchRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<JourneyMatchRequest> {
        // The element count of 20 must equal the number of addElement calls. The name string
        // repeats the @SerialName on the class, so the two must stay equal.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_JourneyMatch", this, 20).apply {
                // The position of each addElement call is that element's index, so jnyFltrL is 0
                // and useAeqi is 19. The second argument true marks the element optional, which
                // lets input omit it and fall back to the default.
                addElement("jnyFltrL", true)
                addElement("clustering", true)
                addElement("combineMode", true)
                addElement("date", true)
                addElement("dateB", true)
                addElement("dateE", true)
                // The serial name has no underscore, matching the @SerialName on _directions, so
                // the backing field travels under the name "directions".
                addElement("directions", true)
                addElement("extId", true)
                // This is stored from _getLineXml, which gets the plain serial name in the same
                // way as directions.
                addElement("getLineXml", true)
                addElement("input", true)
                addElement("matchLine", true)
                addElement("maxJourneys", true)
                addElement("onlyCR", true)
                addElement("onlyRT", true)
                addElement("onlyTN", true)
                addElement("time", true)
                addElement("timeB", true)
                addElement("timeE", true)
                addElement("tripId", true)
                addElement("useAeqi", true)
            }

        // This array must follow descriptor order. Strings and maxJourneys are nullable, while the
        // list, the enum and the Booleans are not, so a JSON null for those elements is rejected
        // by the element serializer.
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(JourneyFilter.serializer()), Boolean.serializer(), CombineMode.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, Boolean.serializer(), Int.serializer().nullable, Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): JourneyMatchRequest {
            val desc = descriptor
            // Bit i is set once element i has been read, and twenty bits fit in an Int. For
            // example, input holding only date and onlyRT gives 8 or 8192 = 8200.
            var seen = 0
            // The locals are nullable even for non-null fields so that "not read yet" can be
            // represented. The seen bits, not these nulls, decide whether a default is used.
            var jnyFltrL: List<JourneyFilter>? = null
            var clustering: Boolean? = null
            var combineMode: CombineMode? = null
            var date: String? = null
            var dateB: String? = null
            var dateE: String? = null
            var _directions: String? = null
            var extId: String? = null
            var _getLineXml: Boolean? = null
            var input: String? = null
            var matchLine: Boolean? = null
            var maxJourneys: Int? = null
            var onlyCR: Boolean? = null
            var onlyRT: Boolean? = null
            var onlyTN: Boolean? = null
            var time: String? = null
            var timeB: String? = null
            var timeE: String? = null
            var tripId: String? = null
            var useAeqi: Boolean? = null
            // The loop runs until decodeElementIndex reports that the structure is done. If a key
            // occurs twice, the later read is assigned last and wins.
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // The returned index follows descriptor order, -1 ends the loop, and any other
                    // value throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { jnyFltrL = decodeSerializableElement(desc, 0, ListSerializer(JourneyFilter.serializer()), jnyFltrL); seen = seen or 1 }
                        1 -> { clustering = decodeSerializableElement(desc, 1, Boolean.serializer(), clustering); seen = seen or 2 }
                        2 -> { combineMode = decodeSerializableElement(desc, 2, CombineMode.serializer(), combineMode); seen = seen or 4 }
                        3 -> { date = decodeSerializableElement(desc, 3, String.serializer().nullable, date); seen = seen or 8 }
                        4 -> { dateB = decodeSerializableElement(desc, 4, String.serializer().nullable, dateB); seen = seen or 16 }
                        5 -> { dateE = decodeSerializableElement(desc, 5, String.serializer().nullable, dateE); seen = seen or 32 }
                        6 -> { _directions = decodeSerializableElement(desc, 6, String.serializer().nullable, _directions); seen = seen or 64 }
                        7 -> { extId = decodeSerializableElement(desc, 7, String.serializer().nullable, extId); seen = seen or 128 }
                        8 -> { _getLineXml = decodeSerializableElement(desc, 8, Boolean.serializer(), _getLineXml); seen = seen or 256 }
                        9 -> { input = decodeSerializableElement(desc, 9, String.serializer().nullable, input); seen = seen or 512 }
                        10 -> { matchLine = decodeSerializableElement(desc, 10, Boolean.serializer(), matchLine); seen = seen or 1024 }
                        11 -> { maxJourneys = decodeSerializableElement(desc, 11, Int.serializer().nullable, maxJourneys); seen = seen or 2048 }
                        12 -> { onlyCR = decodeSerializableElement(desc, 12, Boolean.serializer(), onlyCR); seen = seen or 4096 }
                        13 -> { onlyRT = decodeSerializableElement(desc, 13, Boolean.serializer(), onlyRT); seen = seen or 8192 }
                        14 -> { onlyTN = decodeSerializableElement(desc, 14, Boolean.serializer(), onlyTN); seen = seen or 16384 }
                        15 -> { time = decodeSerializableElement(desc, 15, String.serializer().nullable, time); seen = seen or 32768 }
                        16 -> { timeB = decodeSerializableElement(desc, 16, String.serializer().nullable, timeB); seen = seen or 65536 }
                        17 -> { timeE = decodeSerializableElement(desc, 17, String.serializer().nullable, timeE); seen = seen or 131072 }
                        18 -> { tripId = decodeSerializableElement(desc, 18, String.serializer().nullable, tripId); seen = seen or 262144 }
                        // 524288 is 2 to the power of 19, the bit for the last index.
                        19 -> { useAeqi = decodeSerializableElement(desc, 19, Boolean.serializer(), useAeqi); seen = seen or 524288 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // The structure is closed before the object is built, so the decoder has consumed
                // the whole element even if trailing data follows.
                endStructure(desc)
            }
            // For an empty input, seen is 0 and every field takes its default: matchLine and
            // useAeqi are true, the list is empty, the enum is NONE, and the rest are false or
            // null. The casts cannot fail because a bit is set only after a non-null serializer
            // assigned the local.
            return JourneyMatchRequest(
                jnyFltrL = if ((seen and 1) != 0) jnyFltrL as List<JourneyFilter> else emptyList(),
                clustering = if ((seen and 2) != 0) clustering as Boolean else false,
                combineMode = if ((seen and 4) != 0) combineMode as CombineMode else CombineMode.NONE,
                date = if ((seen and 8) != 0) date else null,
                dateB = if ((seen and 16) != 0) dateB else null,
                dateE = if ((seen and 32) != 0) dateE else null,
                _directions = if ((seen and 64) != 0) _directions else null,
                extId = if ((seen and 128) != 0) extId else null,
                _getLineXml = if ((seen and 256) != 0) _getLineXml as Boolean else false,
                input = if ((seen and 512) != 0) input else null,
                matchLine = if ((seen and 1024) != 0) matchLine as Boolean else true,
                maxJourneys = if ((seen and 2048) != 0) maxJourneys else null,
                onlyCR = if ((seen and 4096) != 0) onlyCR as Boolean else false,
                onlyRT = if ((seen and 8192) != 0) onlyRT as Boolean else false,
                onlyTN = if ((seen and 16384) != 0) onlyTN as Boolean else false,
                time = if ((seen and 32768) != 0) time else null,
                timeB = if ((seen and 65536) != 0) timeB else null,
                timeE = if ((seen and 131072) != 0) timeE else null,
                tripId = if ((seen and 262144) != 0) tripId else null,
                useAeqi = if ((seen and 524288) != 0) useAeqi as Boolean else true
            )
        }

        // Each field is checked against the same default the constructor uses. With a format that
        // skips defaults, an untouched request writes nothing but an empty structure.
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: JourneyMatchRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The comparison uses list equality, so an empty list is skipped unless defaults are
            // requested, while a list with one filter is always written.
            if (output.shouldEncodeElementDefault(desc, 0) || value.jnyFltrL != run<List<JourneyFilter>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(JourneyFilter.serializer()), value.jnyFltrL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.clustering != false) output.encodeSerializableElement(desc, 1, Boolean.serializer(), value.clustering)
            if (output.shouldEncodeElementDefault(desc, 2) || value.combineMode != CombineMode.NONE) output.encodeSerializableElement(desc, 2, CombineMode.serializer(), value.combineMode)
            if (output.shouldEncodeElementDefault(desc, 3) || value.date != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.date)
            if (output.shouldEncodeElementDefault(desc, 4) || value.dateB != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.dateB)
            if (output.shouldEncodeElementDefault(desc, 5) || value.dateE != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value.dateE)
            // The backing field is written directly, not through the directions delegate, so
            // serialization does not depend on the delegate.
            if (output.shouldEncodeElementDefault(desc, 6) || value._directions != null) output.encodeSerializableElement(desc, 6, String.serializer().nullable, value._directions)
            if (output.shouldEncodeElementDefault(desc, 7) || value.extId != null) output.encodeSerializableElement(desc, 7, String.serializer().nullable, value.extId)
            if (output.shouldEncodeElementDefault(desc, 8) || value._getLineXml != false) output.encodeSerializableElement(desc, 8, Boolean.serializer(), value._getLineXml)
            if (output.shouldEncodeElementDefault(desc, 9) || value.input != null) output.encodeSerializableElement(desc, 9, String.serializer().nullable, value.input)
            // The default of matchLine is true, so this element is written only when it is false
            // or when defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 10) || value.matchLine != true) output.encodeSerializableElement(desc, 10, Boolean.serializer(), value.matchLine)
            if (output.shouldEncodeElementDefault(desc, 11) || value.maxJourneys != null) output.encodeSerializableElement(desc, 11, Int.serializer().nullable, value.maxJourneys)
            if (output.shouldEncodeElementDefault(desc, 12) || value.onlyCR != false) output.encodeSerializableElement(desc, 12, Boolean.serializer(), value.onlyCR)
            if (output.shouldEncodeElementDefault(desc, 13) || value.onlyRT != false) output.encodeSerializableElement(desc, 13, Boolean.serializer(), value.onlyRT)
            if (output.shouldEncodeElementDefault(desc, 14) || value.onlyTN != false) output.encodeSerializableElement(desc, 14, Boolean.serializer(), value.onlyTN)
            if (output.shouldEncodeElementDefault(desc, 15) || value.time != null) output.encodeSerializableElement(desc, 15, String.serializer().nullable, value.time)
            if (output.shouldEncodeElementDefault(desc, 16) || value.timeB != null) output.encodeSerializableElement(desc, 16, String.serializer().nullable, value.timeB)
            if (output.shouldEncodeElementDefault(desc, 17) || value.timeE != null) output.encodeSerializableElement(desc, 17, String.serializer().nullable, value.timeE)
            if (output.shouldEncodeElementDefault(desc, 18) || value.tripId != null) output.encodeSerializableElement(desc, 18, String.serializer().nullable, value.tripId)
            // Like matchLine, useAeqi defaults to true and is omitted when true unless the format
            // encodes defaults.
            if (output.shouldEncodeElementDefault(desc, 19) || value.useAeqi != true) output.encodeSerializableElement(desc, 19, Boolean.serializer(), value.useAeqi)
            // endStructure must follow every element write, or the format is left with an unclosed
            // object.
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Callers that ask the companion for a serializer receive this singleton object, so every
         * encode and decode of the class goes through the code above.
         */
        fun serializer(): kotlinx.serialization.KSerializer<JourneyMatchRequest> = JourneyMatchRequestSerializer
    }
}
