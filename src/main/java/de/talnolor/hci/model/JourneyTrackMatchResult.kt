/*
 * Carries the result of a journey track match, made of common data, diagnostics, match results and
 * technical messages, and serializes it through a hand-written GeneratedSerializer with four
 * optional elements. Deserialization gathers elements in local variables and ORs one bit per
 * element index into a mask. The seen0 constructor then keeps the values that were present and
 * substitutes null or an empty list for the rest. Serialization writes each element only if the
 * format wants defaults or the value is non-default. Element indices 0 to 3 tie together the
 * descriptor, the companion serializers array, the decode branches and the mask bits, so adding or
 * reordering a field means changing all four.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class JourneyTrackMatchResult : ServiceResult {
    val common: HciCommon?
    val diagnostics: List<Diagnostic>
    val matchResults: List<MatchResult>
    val techMsgL: List<String>

    /**
     * Delegates to the defaulting constructor with every field at its default value.
     */
    constructor() : this(null, emptyList(), emptyList(), emptyList())

    // Used by the serializer; seen0 has one bit set for every element read from the input
    constructor(seen0: Int, common: HciCommon?, diagnostics: List<Diagnostic>?,
                matchResults: List<MatchResult>?, techMsgL: List<String>?) : super(seen0) {
        // Bit 1 is common, 2 is diagnostics, 4 is matchResults and 8 is techMsgL. With seen0 = 10
        // (bits 1 and 3), diagnostics and techMsgL are taken from the input, while common becomes
        // null and matchResults an empty list.
        this.common = if ((seen0 and 1) == 0) null else common
        this.diagnostics = if ((seen0 and 2) == 0) emptyList() else diagnostics!!
        this.matchResults = if ((seen0 and 4) == 0) emptyList() else matchResults!!
        this.techMsgL = if ((seen0 and 8) == 0) emptyList() else techMsgL!!
    }

    /**
     * Builds an instance directly from values without a mask, calling the superclass's no-argument
     * constructor rather than its seen0 form.
     */
    constructor(common: HciCommon? = null,
                diagnostics: List<Diagnostic> = emptyList(),
                matchResults: List<MatchResult> = emptyList(),
                techMsgL: List<String> = emptyList()) : super() {
        this.common = common
        this.diagnostics = diagnostics
        this.matchResults = matchResults
        this.techMsgL = techMsgL
    }

    companion object {
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(Diagnostic.Serializer), ArrayListSerializer(MatchResult.Serializer), ArrayListSerializer(StringSerializer))

        fun serializer(): KSerializer<JourneyTrackMatchResult> = JourneyTrackMatchResultSerializer
    }

    @Suppress("UNCHECKED_CAST")
    object JourneyTrackMatchResultSerializer : GeneratedSerializer<JourneyTrackMatchResult> {
        /**
         * Formats see this serial name rather than the class name. The element count 4 must equal
         * the number of addElement calls.
         */
        val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_JourneyTrackMatch", this, 4)

        init {
            // The call order fixes each element's index. true lets the input leave the element
            // out.
            serialDescriptor.addElement("common", true)
            serialDescriptor.addElement("diagnostics", true)
            serialDescriptor.addElement("matchResults", true)
            serialDescriptor.addElement("techMsgL", true)
        }

        override val descriptor: SerialDescriptor
            get() = serialDescriptor

        override fun childSerializers(): Array<KSerializer<*>> {
            val childSerializers = JourneyTrackMatchResult.serializers
            // Same order as the descriptor. Each !! depends on the matching companion slot being
            // filled.
            return arrayOf<KSerializer<*>>(HciCommon.Serializer.nullable, childSerializers[1]!!, childSerializers[2]!!, childSerializers[3]!!)
        }

        override fun deserialize(decoder: Decoder): JourneyTrackMatchResult {
            val descriptor = serialDescriptor
            val input = decoder.beginStructure(descriptor)
            val serializers = JourneyTrackMatchResult.serializers
            var common : HciCommon? = null
            var diagnostics : List<Diagnostic>? = null
            var matchResults : List<MatchResult>? = null
            var techMsgL : List<String>? = null
            var bitMask0 = 0

            if (input.decodeSequentially()) {
                // Sequential decoding: every element is present, in order
                common = input.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, null)
                diagnostics = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Diagnostic>>, null)
                matchResults = input.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<MatchResult>>, null)
                techMsgL = input.decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<String>>, null)
                // 15 is 0b1111, which sets bits 0 to 3, so the constructor replaces nothing with a
                // default.
                bitMask0 = 15
            } else {
                loop@ while(true) {
                    // Elements can come in any order. -1 stops the loop, an index above 3 throws
                    // UnknownFieldException, and a repeated element gets its earlier value passed back in.
                    when(val decIndex = input.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        0 -> {
                            common = input.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, common)
                            bitMask0 = bitMask0 or (1 shl 0)
                        }
                        1 -> {
                            diagnostics = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Diagnostic>>, diagnostics)
                            bitMask0 = bitMask0 or (1 shl 1)
                        }
                        2 -> {
                            matchResults = input.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<MatchResult>>, matchResults)
                            bitMask0 = bitMask0 or (1 shl 2)
                        }
                        3 -> {
                            techMsgL = input.decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<String>>, techMsgL)
                            bitMask0 = bitMask0 or (1 shl 3)
                        }
                        else -> throw UnknownFieldException(decIndex)
                    }
                }
            }
            input.endStructure(descriptor)
            // Whichever path ran, bits for elements the input never mentioned stay clear, and
            // those fields get their defaults.
            return JourneyTrackMatchResult(bitMask0, common, diagnostics, matchResults, techMsgL)
        }

        override fun serialize(encoder: Encoder, value: JourneyTrackMatchResult) {
            val descriptor = serialDescriptor
            val output = encoder.beginStructure(descriptor)
            val serializers = JourneyTrackMatchResult.serializers
            // common is skipped only when it is null. Each list below is skipped only when it is
            // empty, because != on lists compares contents.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.common != null) {
                output.encodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, value.common)
            }
            // An empty diagnostics list that was built elsewhere still equals emptyList(), so it
            // is omitted just like the default.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.diagnostics != emptyList<Diagnostic>()) {
                output.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Diagnostic>>, value.diagnostics)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.matchResults != emptyList<MatchResult>()) {
                output.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<MatchResult>>, value.matchResults)
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.techMsgL != emptyList<String>()) {
                output.encodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<String>>, value.techMsgL)
            }
            output.endStructure(descriptor)
        }
    }
}
