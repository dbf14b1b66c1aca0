/*
 * Holds an optional replacement search and an optional stable-segment search and converts them to
 * and from any kotlinx.serialization format under its descriptor's serial name. Decoding builds a
 * presence mask while it reads elements, then hands the mask to the mask-taking constructor, which
 * keeps only the values whose bit is set. Encoding writes an element only when it is non-null or
 * the format asks for defaults. The descriptor's element order, the mask bits and the child
 * serializer order all use indices 0 and 1, so they have to change together.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.nullable

@Serializable
class PartialSearchInput(
        val replacementSearch: ReplacementSearch? = null,
        val stableSegmentSearch: StableSegmentSearch? = null
) {
    /** Deserialization constructor; bits of [seen] mark the fields that were present. */
    constructor(
            seen: Int,
            replacementSearch: ReplacementSearch?,
            stableSegmentSearch: StableSegmentSearch?
    ) : this(
            if ((seen and 0x01) == 0) null else replacementSearch,
            if ((seen and 0x02) == 0) null else stableSegmentSearch
    )

    companion object {
        fun serializer(): KSerializer<PartialSearchInput> = PartialSearchInputSerializer
    }

    object PartialSearchInputSerializer : GeneratedSerializer<PartialSearchInput> {
        /**
         * Both elements are registered as optional (true), so a missing key is not an error and
         * the field falls back to null.
         */
        override val descriptor =
                PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPartialSearchInput", this, 2).apply {
                    addElement("replacementSearch", true)
                    addElement("stableSegmentSearch", true)
                }

        /**
         * These follow the descriptor's element indices, and both are wrapped as nullable because
         * either field may hold null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                ReplacementSearch.ReplacementSearchSerializer.nullable,
                StableSegmentSearch.StableSegmentSearchSerializer.nullable
        )

        override fun deserialize(decoder: Decoder): PartialSearchInput {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            var flags: Int
            var replacementSearch: ReplacementSearch? = null
            var stableSegmentSearch: StableSegmentSearch? = null
            // This branch runs only when the decoder says it will supply every element in index
            // order. Each element is read once and the mask is set to 3 (bits 0x01 and 0x02)
            // without checking.
            if (composite.decodeSequentially()) {
                replacementSearch = composite.decodeNullableSerializableElement(
                        desc, 0, ReplacementSearch.ReplacementSearchSerializer, replacementSearch
                )
                stableSegmentSearch = composite.decodeNullableSerializableElement(
                        desc, 1, StableSegmentSearch.StableSegmentSearchSerializer, stableSegmentSearch
                )
                flags = 3
            } else {
                var more = true
                flags = 0
                while (more) {
                    // DECODE_DONE ends the loop, and any other index outside 0 and 1 raises
                    // UnknownFieldException. A repeated key overwrites the earlier value, and
                    // setting its mask bit again has no effect.
                    when (val index = composite.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> more = false

                        0 -> {
                            replacementSearch = composite.decodeNullableSerializableElement(
                                    desc, 0, ReplacementSearch.ReplacementSearchSerializer, replacementSearch
                            )
                            flags = flags or 0x01
                        }
                        1 -> {
                            stableSegmentSearch = composite.decodeNullableSerializableElement(
                                    desc, 1, StableSegmentSearch.StableSegmentSearchSerializer, stableSegmentSearch
                            )
                            flags = flags or 0x02
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            // Example: input holding only stableSegmentSearch leaves flags at 0x02, so the
            // constructor keeps that value and sets replacementSearch to null.
            return PartialSearchInput(flags, replacementSearch, stableSegmentSearch)
        }

        override fun serialize(encoder: Encoder, value: PartialSearchInput) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // With a format that skips defaults, a null replacementSearch writes no key at all.
            // Decoding that output gives null again, so the round trip holds.
            if (output.shouldEncodeElementDefault(desc, 0) || value.replacementSearch != null) {
                output.encodeNullableSerializableElement(desc, 0, ReplacementSearch.ReplacementSearchSerializer, value.replacementSearch)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.stableSegmentSearch != null) {
                output.encodeNullableSerializableElement(desc, 1, StableSegmentSearch.StableSegmentSearchSerializer, value.stableSegmentSearch)
            }
            output.endStructure(desc)
        }
    }
}
