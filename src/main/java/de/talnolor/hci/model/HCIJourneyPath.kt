/*
 * Maps a journey path of eleven elements, ten lists and one optional PolyGraph, to and from
 * kotlinx.serialization formats through a hand-written serializer. Decoding fills nullable locals,
 * records each index it reads in a bit mask, and passes both to a mask-first constructor that
 * keeps seen values and substitutes an empty list or null for the rest. Encoding skips any element
 * equal to its default unless the format asks for defaults. A companion table holds the element
 * serializers by index and is shared by decode, encode and childSerializers. Each construction
 * also wraps the two mutable underscore properties in reference objects that are handed to
 * SmartVMS.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import talnolor.SmartVMS
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Ten list properties default to empty lists and polyG defaults to null. Because this is a data
 * class, equals, hashCode and copy cover all eleven properties, including the two var properties
 * that the reference objects can reassign.
 */
@Serializable(with = HCIJourneyPath.HCIJourneyPathSerializer::class)
data class HCIJourneyPath(
    val dirGeo : List<Int> = listOf(),
    val fLocX : List<Int> = listOf(),
    val mSec : List<Int> = listOf(),
    val polyG : PolyGraph? = null,
    val proc : List<Int> = listOf(),
    val procAbs : List<Int> = listOf(),
    val state : List<HCIJourneyPathStateInfo> = listOf(),
    val stcOutputX : List<Int> = listOf(),
    var _structGraphEdgeProc : List<Int> = listOf(),
    var _structGraphEdgeX : List<Int> = listOf(),
    val tLocX : List<Int> = listOf()
    ) {
        // Used by the serializer: an unset bit in seen1 means the element was absent and keeps its default.
        constructor(
            seen1: Int,
            dirGeo: List<Int>?,
            fLocX: List<Int>?,
            mSec: List<Int>?,
            polyG: PolyGraph?,
            proc: List<Int>?,
            procAbs: List<Int>?,
            state: List<HCIJourneyPathStateInfo>?,
            stcOutputX: List<Int>?,
            _structGraphEdgeProc: List<Int>?,
            _structGraphEdgeX: List<Int>?,
            tLocX: List<Int>?
        ) : this(
            if ((seen1 and 1) == 0) listOf() else dirGeo!!,
            if ((seen1 and 2) == 0) listOf() else fLocX!!,
            if ((seen1 and 4) == 0) listOf() else mSec!!,
            if ((seen1 and 8) == 0) null else polyG,
            if ((seen1 and 16) == 0) listOf() else proc!!,
            if ((seen1 and 32) == 0) listOf() else procAbs!!,
            if ((seen1 and 64) == 0) listOf() else state!!,
            if ((seen1 and 128) == 0) listOf() else stcOutputX!!,
            if ((seen1 and 256) == 0) listOf() else _structGraphEdgeProc!!,
            if ((seen1 and 512) == 0) listOf() else _structGraphEdgeX!!,
            if ((seen1 and 1024) == 0) listOf() else tLocX!!
        )

        /**
         * Implementing GeneratedSerializer lets PluginGeneratedSerialDescriptor take its element
         * descriptors from childSerializers.
         */
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        object HCIJourneyPathSerializer : GeneratedSerializer<HCIJourneyPath> {
            override fun deserialize(decoder: Decoder): HCIJourneyPath {
                // Bit i marks element i as read; for instance, input holding only dirGeo and polyG
                // gives 1 or 8 = 9, so the constructor keeps those two and gives the other nine
                // their empty defaults.
                var bits0 = 0
                val compositeDecoder = decoder.beginStructure(descriptor)
                // This is the shared serializer table from the companion; entry 3 is null, which
                // is why polyG is decoded with PolyGraph.serializer() directly in both branches.
                val kSerializerArray = serializers

                // The locals start as null; the secondary constructor unwraps a list with !! only
                // when its bit is set, and each list bit is set only after a non-nullable decode
                // of that element.
                var dirGeo : List<Int>? = null
                var fLocX : List<Int>? = null
                var mSec : List<Int>? = null
                var polyG : PolyGraph? = null
                var proc : List<Int>? = null
                var procAbs : List<Int>? = null
                var state : List<HCIJourneyPathStateInfo>? = null
                var stcOutputX : List<Int>? = null
                var structGraphEdgeProc : List<Int>? = null
                var structGraphEdgeX : List<Int>? = null
                var tLocX : List<Int>? = null

                // Sequential mode reads all eleven elements in index order and sets the mask to
                // 2047, which is 2^11 - 1, with every bit on.
                if (compositeDecoder.decodeSequentially()) {
                    // The unchecked casts rely on entry i of serializers producing the listed
                    // type, so changing a serializer in the companion means changing the matching
                    // casts here, in the loop and in serialize.
                    dirGeo = compositeDecoder.decodeSerializableElement(descriptor, 0, kSerializerArray[0] as KSerializer<Any>, null) as List<Int>
                    fLocX = compositeDecoder.decodeSerializableElement(descriptor, 1, kSerializerArray[1] as KSerializer<Any>, null) as List<Int>
                    mSec = compositeDecoder.decodeSerializableElement(descriptor, 2, kSerializerArray[2] as KSerializer<Any>, null) as List<Int>
                    polyG = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, PolyGraph.serializer(), null)
                    proc = compositeDecoder.decodeSerializableElement(descriptor, 4, kSerializerArray[4] as KSerializer<Any>, null) as List<Int>
                    procAbs = compositeDecoder.decodeSerializableElement(descriptor, 5, kSerializerArray[5] as KSerializer<Any>, null) as List<Int>
                    state = compositeDecoder.decodeSerializableElement(descriptor, 6, kSerializerArray[6] as KSerializer<Any>, null) as List<HCIJourneyPathStateInfo>
                    stcOutputX = compositeDecoder.decodeSerializableElement(descriptor, 7, kSerializerArray[7] as KSerializer<Any>, null) as List<Int>
                    structGraphEdgeProc = compositeDecoder.decodeSerializableElement(descriptor, 8, kSerializerArray[8] as KSerializer<Any>, null) as List<Int>
                    structGraphEdgeX = compositeDecoder.decodeSerializableElement(descriptor, 9, kSerializerArray[9] as KSerializer<Any>, null) as List<Int>
                    tLocX = compositeDecoder.decodeSerializableElement(descriptor, 10, kSerializerArray[10] as KSerializer<Any>, null) as List<Int>
                    bits0 = 2047
                } else {
                    // The flag never changes; only the break on -1 or an exception leaves the
                    // loop.
                    val readingElements = true

                    while (readingElements) {
                        // Index -1 is the decoder's end-of-structure marker, 0 to 10 follow the
                        // descriptor order, and any other index throws UnknownFieldException.
                        val index = compositeDecoder.decodeElementIndex(descriptor)
                        when (index) {
                            -1 -> break
                            0 -> {
                                // Passing the list read so far as the previous value hands a
                                // repeated key to the element serializer together with the earlier
                                // result.
                                dirGeo = compositeDecoder.decodeSerializableElement(descriptor, 0, kSerializerArray[0] as KSerializer<Any>, dirGeo) as List<Int>
                                bits0 = bits0 or 1
                            }
                            1 -> {
                                fLocX = compositeDecoder.decodeSerializableElement(descriptor, 1, kSerializerArray[1] as KSerializer<Any>, fLocX) as List<Int>
                                bits0 = bits0 or 2
                            }
                            2 -> {
                                mSec = compositeDecoder.decodeSerializableElement(descriptor, 2, kSerializerArray[2] as KSerializer<Any>, mSec) as List<Int>
                                bits0 = bits0 or 4
                            }
                            3 -> {
                                // polyG is the only nullable element, so an explicit null on input
                                // is accepted here and still marks it as seen with 8.
                                polyG = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, PolyGraph.serializer(), polyG)
                                bits0 = bits0 or 8
                            }
                            4 -> {
                                proc = compositeDecoder.decodeSerializableElement(descriptor, 4, kSerializerArray[4] as KSerializer<Any>, proc) as List<Int>
                                bits0 = bits0 or 16
                            }
                            5 -> {
                                procAbs = compositeDecoder.decodeSerializableElement(descriptor, 5, kSerializerArray[5] as KSerializer<Any>, procAbs) as List<Int>
                                bits0 = bits0 or 32
                            }
                            6 -> {
                                state = compositeDecoder.decodeSerializableElement(descriptor, 6, kSerializerArray[6] as KSerializer<Any>, state) as List<HCIJourneyPathStateInfo>
                                bits0 = bits0 or 64
                            }
                            7 -> {
                                stcOutputX = compositeDecoder.decodeSerializableElement(descriptor, 7, kSerializerArray[7] as KSerializer<Any>, stcOutputX) as List<Int>
                                bits0 = bits0 or 128
                            }
                            8 -> {
                                // Element 8 reaches the underscore-prefixed property
                                // _structGraphEdgeProc through the constructor, although its
                                // serial name has no underscore.
                                structGraphEdgeProc = compositeDecoder.decodeSerializableElement(descriptor, 8, kSerializerArray[8] as KSerializer<Any>, structGraphEdgeProc) as List<Int>
                                bits0 = bits0 or 256
                            }
                            9 -> {
                                structGraphEdgeX = compositeDecoder.decodeSerializableElement(descriptor, 9, kSerializerArray[9] as KSerializer<Any>, structGraphEdgeX) as List<Int>
                                bits0 = bits0 or 512
                            }
                            10 -> {
                                tLocX = compositeDecoder.decodeSerializableElement(descriptor, 10, kSerializerArray[10] as KSerializer<Any>, tLocX) as List<Int>
                                bits0 = bits0 or 1024
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // Closing the structure matches the beginStructure call above and must come before
                // the result is built.
                compositeDecoder.endStructure(descriptor)
                return HCIJourneyPath(
                    bits0,
                    dirGeo,
                    fLocX,
                    mSec,
                    polyG,
                    proc,
                    procAbs,
                    state,
                    stcOutputX,
                    structGraphEdgeProc,
                    structGraphEdgeX,
                    tLocX
                )
            }

            override fun serialize(encoder: Encoder, value: HCIJourneyPath) {
                val compositeEncoder = encoder.beginStructure(descriptor)
                val kSerializerArray = serializers
                // Defaults are compared by list equality, so any empty list counts as the default
                // and is omitted unless the format encodes defaults, while a list such as [3] is
                // written.
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.dirGeo != listOf<Int>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 0, kSerializerArray[0] as KSerializer<Any>, value.dirGeo)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.fLocX != listOf<Int>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 1, kSerializerArray[1] as KSerializer<Any>, value.fLocX)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.mSec != listOf<Int>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 2, kSerializerArray[2] as KSerializer<Any>, value.mSec)
                }
                // polyG is written only when it is non-null or when defaults are requested, and it
                // goes through the nullable encode call.
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.polyG != null) {
                    compositeEncoder.encodeNullableSerializableElement(descriptor, 3, PolyGraph.serializer(), value.polyG)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.proc != listOf<Int>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 4, kSerializerArray[4] as KSerializer<Any>, value.proc)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.procAbs != listOf<Int>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 5, kSerializerArray[5] as KSerializer<Any>, value.procAbs)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.state != listOf<HCIJourneyPathStateInfo>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 6, kSerializerArray[6] as KSerializer<Any>, value.state)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.stcOutputX != listOf<Int>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 7, kSerializerArray[7] as KSerializer<Any>, value.stcOutputX)
                }
                // The two underscore properties are var and can be reassigned through the
                // reference objects after construction; whatever value they hold at this point is
                // what gets written.
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value._structGraphEdgeProc != listOf<Int>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 8, kSerializerArray[8] as KSerializer<Any>, value._structGraphEdgeProc)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value._structGraphEdgeX != listOf<Int>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 9, kSerializerArray[9] as KSerializer<Any>, value._structGraphEdgeX)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.tLocX != listOf<Int>()) {
                    compositeEncoder.encodeSerializableElement(descriptor, 10, kSerializerArray[10] as KSerializer<Any>, value.tLocX)
                }
                compositeEncoder.endStructure(descriptor)
            }

            // Builds the per-element serializers from the same table and swaps the null entry 3
            // for a nullable PolyGraph serializer; the !! on the other ten entries holds because
            // only entry 3 is null.
            override fun childSerializers(): Array<KSerializer<*>> {
                val kSerializerArray = serializers
                return arrayOf<KSerializer<*>>(kSerializerArray[0] !!, kSerializerArray[1] !!, kSerializerArray[2] !!, PolyGraph.serializer().nullable,
                    kSerializerArray[4]!!, kSerializerArray[5]!!, kSerializerArray[6]!!, kSerializerArray[7]!!, kSerializerArray[8]!!, kSerializerArray[9]!!, kSerializerArray[10]!!)
            }

            // The eleven optional elements take their indices, mask bits and table positions from
            // this addElement order; entries 8 and 9 are serialized as structGraphEdgeProc and
            // structGraphEdgeX, without the property's leading underscore.
            override val descriptor : SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIJourneyPath", this, 11).apply {
                addElement("dirGeo", true)
                addElement("fLocX", true)
                addElement("mSec", true)
                addElement("polyG", true)
                addElement("proc", true)
                addElement("procAbs", true)
                addElement("state", true)
                addElement("stcOutputX", true)
                addElement("structGraphEdgeProc", true)
                addElement("structGraphEdgeX", true)
                addElement("tLocX", true)
            }

        }

        /**
         * Runs on every construction, including each decode and each copy. It builds a SmartVMS
         * for each of the two underscore properties, passing an empty Int list, a reference bound
         * to this instance and four string arguments; neither result is kept in a field.
         */
        init {
            SmartVMS(emptyList<Int>(), StructGraphEdgeProcReference(this), "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
            SmartVMS(emptyList<Int>(), StructGraphEdgeXReference(this), "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        }

        companion object {
            /**
             * Gives callers the usual Type.serializer() entry point and returns the shared object.
             */
            fun serializer(): kotlinx.serialization.KSerializer<HCIJourneyPath> = HCIJourneyPathSerializer
            @JvmField
            val serializers = arrayOf<KSerializer<*>?>(ListSerializer(Int.serializer()), ListSerializer(Int.serializer()), ListSerializer(Int.serializer()), null, ListSerializer(Int.serializer()), ListSerializer(Int.serializer()),
                ListSerializer(HCIJourneyPathStateInfo.serializer()),
                ListSerializer(Int.serializer()), ListSerializer(Int.serializer()), ListSerializer(Int.serializer()), ListSerializer(Int.serializer()))
        }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<HCIJourneyPath> by HCIJourneyPathSerializer
}
