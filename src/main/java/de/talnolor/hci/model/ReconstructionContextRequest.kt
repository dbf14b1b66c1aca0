/*
 * Carries a request with two required elements, a mode value and a list of context strings, and
 * serializes it through a hand-written kotlinx.serialization serializer. deserialize reads
 * whatever elements arrive and marks them in a two-bit mask. The mask constructor rejects the
 * result unless both bits are set. serialize always writes both elements because neither has a
 * default, and the companion array supplies both element serializers by position.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException
// The request's mode is the form the context is converted to (ReconstructionMode, e.g. TO_BAIM), named HciContent here.
import de.talnolor.hci.model.ReconstructionMode as HciContent

@Serializable
class ReconstructionContextRequest : HCIServiceRequest {
    val mode: HciContent
    /**
     * ctxL is a var, so it can be replaced after construction; serialize writes whatever list it
     * holds at that moment.
     */
    var ctxL: List<String>

    // Used by the serializer; each bit of seenFields marks a decoded element.
    constructor(seenFields: Int, mode: HciContent?, ctxL: List<String>?) : super(seenFields) {
        // 3 is the mask of both required bits. For example, seenFields 0b10 (only ctxL) masks to
        // 2, which is not 3, so throwMissingFieldException is called with the seen mask, the
        // required mask and the descriptor.
        if (3 != (seenFields and 3)) {
            throwMissingFieldException(seenFields, 3, ReconstructionContextRequestSerializer.descriptor)
        }
        // Once both bits are set these values came from the decoder; !! still throws
        // NullPointerException if a decoder returned null for a set bit.
        this.mode = mode!!
        this.ctxL = ctxL!!
    }

    /**
     * Takes both values directly and performs no mask check, because the non-null parameter types
     * already require both values.
     */
    constructor(mode: HciContent, ctxL: List<String>) : super() {
        this.mode = mode
        this.ctxL = ctxL
    }

    object ReconstructionContextRequestSerializer :
        GeneratedSerializer<ReconstructionContextRequest> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceRequest_ReconstructionContextConverter",
            this,
            2
        ).apply {
            // false marks each element as required, which matches the mask check in the decoding
            // constructor.
            addElement("mode", false)
            addElement("ctxL", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            serializers[0], serializers[1]
        )

        override fun deserialize(decoder: Decoder): ReconstructionContextRequest {
            val dec: CompositeDecoder = decoder.beginStructure(descriptor)
            val slots: Array<KSerializer<Any?>> = serializers as Array<KSerializer<Any?>>

            var seqFields = 0
            var mode_: HciContent? = null
            var ctxL_: List<String>? = null

            // Sequential decoding supplies both elements in order and sets the mask to 0b11, so
            // the required check passes.
            if (dec.decodeSequentially()) {
                mode_ = dec.decodeSerializableElement(descriptor, 0, slots[0], null) as HciContent?
                ctxL_ = dec.decodeSerializableElement(descriptor, 1, slots[1], null) as List<String>?
                seqFields = 0b11
            } else {
                // Indices may arrive in any order. An element that never appears leaves its bit
                // clear, and the constructor then rejects the result.
                miniLoop@ while (true) {
                    val idx = dec.decodeElementIndex(descriptor)
                    when (idx) {
                        // -1: no more elements
                        -1 -> break@miniLoop
                        0 -> {
                            mode_ = dec.decodeSerializableElement(
                                descriptor,
                                0,
                                slots[0],
                                mode_
                            ) as HciContent?
                            seqFields = seqFields or 0b1
                        }
                        1 -> {
                            ctxL_ = dec.decodeSerializableElement(
                                descriptor,
                                1,
                                slots[1],
                                ctxL_
                            ) as List<String>?
                            seqFields = seqFields or 0b10
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            dec.endStructure(descriptor)

            return ReconstructionContextRequest(
                seqFields,
                mode_,
                ctxL_
            )
        }

        override fun serialize(encoder: Encoder, value: ReconstructionContextRequest) {
            val struct = encoder.beginStructure(descriptor)
            val slots: Array<KSerializer<Any?>> = serializers as Array<KSerializer<Any?>>
            // Both elements are written unconditionally, with no shouldEncodeElementDefault check,
            // because there is no default to fall back on.
            struct.encodeSerializableElement(descriptor, 0, slots[0], value.mode)
            struct.encodeSerializableElement(descriptor, 1, slots[1], value.ctxL)
            struct.endStructure(descriptor)
        }
    }

    @Suppress("UNUSED")
    companion object {
        /**
         * This array has no null slots. Slot 0 is the mode's serializer and slot 1 is the string
         * list serializer, and childSerializers, deserialize and serialize all read them by index.
         */
        @JvmField
        val serializers: Array<KSerializer<*>> = arrayOf(HciContent.serializer(), ArrayListSerializer(StringSerializer))

        fun serializer(): KSerializer<ReconstructionContextRequest> {
            return ReconstructionContextRequestSerializer
        }
    }
}
