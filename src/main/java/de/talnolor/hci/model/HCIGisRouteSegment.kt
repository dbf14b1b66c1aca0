/*
 * Describes one route segment: lists of edges, messages and rRefL integers, along with optional
 * text and number fields and three enum fields, with a serializer in plugin form. deserialize
 * collects each key by descriptor index into local variables and a 16-bit mask, then builds the
 * segment with constructor defaults for absent keys. serialize omits fields still at their default
 * unless the format requests defaults. The enums man, ori and rType are non-null and default to a
 * named constant rather than null, so both directions compare against that constant. The object
 * Serializer delegates every call to the same serializer.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

/**
 * Information about a segment of a route (HCIGisRouteSegment)
 */
@Serializable
class HCIGisRouteSegment(
    /**
     * List of edges (HCIGisEdge)
     */
    val edgeL: List<HCIGisEdge> = emptyList(),

    /**
     * List of messages (HCIMessage)
     */
    val msgL: List<HCIMessage> = emptyList(),

    val rRefL: List<Int> = emptyList(),

    val dirTx: String? = null,

    val dist: Int? = null,

    val durS: String? = null,

    val icoX: Int? = null,

    /**
     * Maneuver type
     */
    val man: HCIManeuverType = HCIManeuverType.NO,

    /**
     * Maneuver text
     */
    val manTx: String? = null,

    val name: String? = null,

    val ori: HCIOrientation = HCIOrientation.U,

    val polyE: Int? = null,

    val polyS: Int? = null,

    val rNum: String? = null,

    /**
     * Route type
     */
    val rType: HCIRouteType = HCIRouteType.U,

    val targetName: String? = null
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIGisRouteSegmentSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIGisRouteSegment> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGisRouteSegment", this, 16).apply {
                // This order fixes indexes 0 to 15. Each element is optional, so any subset of
                // keys decodes.
                addElement("edgeL", true)
                addElement("msgL", true)
                addElement("rRefL", true)
                addElement("dirTx", true)
                addElement("dist", true)
                addElement("durS", true)
                addElement("icoX", true)
                addElement("man", true)
                addElement("manTx", true)
                addElement("name", true)
                addElement("ori", true)
                addElement("polyE", true)
                addElement("polyS", true)
                addElement("rNum", true)
                addElement("rType", true)
                addElement("targetName", true)
            }

        /**
         * The order matches the descriptor. Only the three lists and the three enums use
         * non-nullable serializers, matching their non-null constructor types.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(HCIGisEdge.serializer()), ListSerializer(HCIMessage.serializer()), ListSerializer(Int.serializer()), String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, HCIManeuverType.serializer(), String.serializer().nullable, String.serializer().nullable, HCIOrientation.serializer(), Int.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, HCIRouteType.serializer(), String.serializer().nullable)

        /**
         * Keys are taken in whatever order decodeElementIndex reports them, so the input need not
         * follow descriptor order.
         */
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIGisRouteSegment {
            val desc = descriptor
            // Each index sets bit 1 shl i, from 1 up to 32768. For example, input holding only man
            // and ori gives 128 or 1024 = 1152.
            var seen = 0
            var edgeL: List<HCIGisEdge>? = null
            var msgL: List<HCIMessage>? = null
            var rRefL: List<Int>? = null
            var dirTx: String? = null
            var dist: Int? = null
            var durS: String? = null
            var icoX: Int? = null
            // Enum locals start as null only to mark them as not yet read. The constructor default
            // is applied after decoding, based on the mask.
            var man: HCIManeuverType? = null
            var manTx: String? = null
            var name: String? = null
            var ori: HCIOrientation? = null
            var polyE: Int? = null
            var polyS: Int? = null
            var rNum: String? = null
            var rType: HCIRouteType? = null
            var targetName: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // Each branch passes the earlier value back, so a repeated key receives
                        // what was decoded for it before.
                        0 -> { edgeL = decodeSerializableElement(desc, 0, ListSerializer(HCIGisEdge.serializer()), edgeL); seen = seen or 1 }
                        1 -> { msgL = decodeSerializableElement(desc, 1, ListSerializer(HCIMessage.serializer()), msgL); seen = seen or 2 }
                        // rRefL uses a list of non-null Int elements.
                        2 -> { rRefL = decodeSerializableElement(desc, 2, ListSerializer(Int.serializer()), rRefL); seen = seen or 4 }
                        3 -> { dirTx = decodeSerializableElement(desc, 3, String.serializer().nullable, dirTx); seen = seen or 8 }
                        4 -> { dist = decodeSerializableElement(desc, 4, Int.serializer().nullable, dist); seen = seen or 16 }
                        5 -> { durS = decodeSerializableElement(desc, 5, String.serializer().nullable, durS); seen = seen or 32 }
                        6 -> { icoX = decodeSerializableElement(desc, 6, Int.serializer().nullable, icoX); seen = seen or 64 }
                        // man, ori and rType use the enum serializer without nullable, matching
                        // their non-null types.
                        7 -> { man = decodeSerializableElement(desc, 7, HCIManeuverType.serializer(), man); seen = seen or 128 }
                        8 -> { manTx = decodeSerializableElement(desc, 8, String.serializer().nullable, manTx); seen = seen or 256 }
                        9 -> { name = decodeSerializableElement(desc, 9, String.serializer().nullable, name); seen = seen or 512 }
                        10 -> { ori = decodeSerializableElement(desc, 10, HCIOrientation.serializer(), ori); seen = seen or 1024 }
                        11 -> { polyE = decodeSerializableElement(desc, 11, Int.serializer().nullable, polyE); seen = seen or 2048 }
                        12 -> { polyS = decodeSerializableElement(desc, 12, Int.serializer().nullable, polyS); seen = seen or 4096 }
                        13 -> { rNum = decodeSerializableElement(desc, 13, String.serializer().nullable, rNum); seen = seen or 8192 }
                        14 -> { rType = decodeSerializableElement(desc, 14, HCIRouteType.serializer(), rType); seen = seen or 16384 }
                        15 -> { targetName = decodeSerializableElement(desc, 15, String.serializer().nullable, targetName); seen = seen or 32768 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // Closes the structure opened by beginStructure once decodeElementIndex reports
                // -1.
                endStructure(desc)
            }
            // With seen = 1152, man and ori keep their decoded values, rType falls back to U, and
            // each list falls back to empty. Casts apply only where the bit proves the variable
            // was assigned.
            return HCIGisRouteSegment(
                edgeL = if ((seen and 1) != 0) edgeL as List<HCIGisEdge> else emptyList(),
                msgL = if ((seen and 2) != 0) msgL as List<HCIMessage> else emptyList(),
                rRefL = if ((seen and 4) != 0) rRefL as List<Int> else emptyList(),
                dirTx = if ((seen and 8) != 0) dirTx else null,
                dist = if ((seen and 16) != 0) dist else null,
                durS = if ((seen and 32) != 0) durS else null,
                icoX = if ((seen and 64) != 0) icoX else null,
                man = if ((seen and 128) != 0) man as HCIManeuverType else HCIManeuverType.NO,
                manTx = if ((seen and 256) != 0) manTx else null,
                name = if ((seen and 512) != 0) name else null,
                ori = if ((seen and 1024) != 0) ori as HCIOrientation else HCIOrientation.U,
                polyE = if ((seen and 2048) != 0) polyE else null,
                polyS = if ((seen and 4096) != 0) polyS else null,
                rNum = if ((seen and 8192) != 0) rNum else null,
                rType = if ((seen and 16384) != 0) rType as HCIRouteType else HCIRouteType.U,
                targetName = if ((seen and 32768) != 0) targetName else null
            )
        }

        /**
         * Each field is written at its own index with a default check that must match the fallback
         * in deserialize. Changing a constructor default means changing both places.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIGisRouteSegment) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Lists are compared by content against a fresh empty list, so any empty list counts
            // as the default and is skipped unless defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 0) || value.edgeL != run<List<HCIGisEdge>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(HCIGisEdge.serializer()), value.edgeL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.msgL != run<List<HCIMessage>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(HCIMessage.serializer()), value.msgL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.rRefL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(Int.serializer()), value.rRefL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.dirTx != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.dirTx)
            // Nullable fields are written only when non-null, unless defaults are requested. An
            // explicit null and a missing key therefore decode alike.
            if (output.shouldEncodeElementDefault(desc, 4) || value.dist != null) output.encodeSerializableElement(desc, 4, Int.serializer().nullable, value.dist)
            if (output.shouldEncodeElementDefault(desc, 5) || value.durS != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value.durS)
            if (output.shouldEncodeElementDefault(desc, 6) || value.icoX != null) output.encodeSerializableElement(desc, 6, Int.serializer().nullable, value.icoX)
            // A man value of NO is left out, and decoding the missing key restores NO, so the
            // value survives the round trip.
            if (output.shouldEncodeElementDefault(desc, 7) || value.man != HCIManeuverType.NO) output.encodeSerializableElement(desc, 7, HCIManeuverType.serializer(), value.man)
            if (output.shouldEncodeElementDefault(desc, 8) || value.manTx != null) output.encodeSerializableElement(desc, 8, String.serializer().nullable, value.manTx)
            if (output.shouldEncodeElementDefault(desc, 9) || value.name != null) output.encodeSerializableElement(desc, 9, String.serializer().nullable, value.name)
            if (output.shouldEncodeElementDefault(desc, 10) || value.ori != HCIOrientation.U) output.encodeSerializableElement(desc, 10, HCIOrientation.serializer(), value.ori)
            if (output.shouldEncodeElementDefault(desc, 11) || value.polyE != null) output.encodeSerializableElement(desc, 11, Int.serializer().nullable, value.polyE)
            if (output.shouldEncodeElementDefault(desc, 12) || value.polyS != null) output.encodeSerializableElement(desc, 12, Int.serializer().nullable, value.polyS)
            if (output.shouldEncodeElementDefault(desc, 13) || value.rNum != null) output.encodeSerializableElement(desc, 13, String.serializer().nullable, value.rNum)
            // An rType of U is omitted, like ori, and decodes back to U.
            if (output.shouldEncodeElementDefault(desc, 14) || value.rType != HCIRouteType.U) output.encodeSerializableElement(desc, 14, HCIRouteType.serializer(), value.rType)
            if (output.shouldEncodeElementDefault(desc, 15) || value.targetName != null) output.encodeSerializableElement(desc, 15, String.serializer().nullable, value.targetName)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HCIGisRouteSegment> by HCIGisRouteSegmentSerializer

    companion object {
        /**
         * Returns the primary serializer object, which the delegating Serializer object also
         * forwards to.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCIGisRouteSegment> = HCIGisRouteSegmentSerializer
    }
}
