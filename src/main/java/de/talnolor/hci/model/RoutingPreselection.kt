/*
 * Pairs a required GIS profile with an optional list of preselection nodes and serializes them as
 * two elements, gisProfile and nodes. Decoding records arrived elements in a bit mask, rejects
 * input without gisProfile and substitutes an empty list for missing nodes. Encoding always writes
 * the profile and writes nodes only when the list is non-empty or the encoder asks for defaults. A
 * nested Serializer object forwards every serializer member to RoutingPreselectionSerializer by
 * interface delegation.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.throwMissingFieldException

@Serializable
class RoutingPreselection(
    val gisProfile: GisProfile,
    val nodes: List<PreselectionNode> = emptyList()
) {
    object RoutingPreselectionSerializer : GeneratedSerializer<RoutingPreselection> {
        /**
         * The count 2 equals the number of addElement calls, and the serial name differs from the
         * class name.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIRoutingPreselection",
            this, 2
        ).apply {
            // false marks gisProfile as required, while nodes may be absent.
            addElement("gisProfile", false)
            addElement("nodes", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            GisProfile.serializer(), serializers[1]!!
        )

        override fun deserialize(decoder: Decoder): RoutingPreselection {
            val output = decoder.beginStructure(descriptor)
            var seen = 0
            var gisProfile: GisProfile? = null
            var nodes: List<PreselectionNode>? = null
            // Sequential decoding reads both elements and sets seen to 3, covering bits 1 and 2.
            if (output.decodeSequentially()) {
                gisProfile = output.decodeSerializableElement(descriptor, 0, GisProfile.serializer(), null) as GisProfile
                nodes = output.decodeSerializableElement(descriptor, 1, serializers[1]!!, null) as List<PreselectionNode>
                seen = 3
            } else {
                var active = true
                while (active) {
                    // -1 ends the loop, and any index other than 0 or 1 throws
                    // UnknownFieldException.
                    when (val index = output.decodeElementIndex(descriptor)) {
                        -1 -> active = false
                        0 -> {
                            gisProfile = output.decodeSerializableElement(descriptor, 0, GisProfile.serializer(), gisProfile) as GisProfile
                            seen = seen or 1
                        }
                        1 -> {
                            nodes = output.decodeSerializableElement(descriptor, 1, serializers[1]!!, nodes) as List<PreselectionNode>
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            output.endStructure(descriptor)
            // gisProfile is required
            if (1 != (seen and 1)) {
                // Reached when no gisProfile element was read, so bit 1 is clear.
                throwMissingFieldException(seen, 1, descriptor)
            }
            // gisProfile is non-null here because bit 1 is set only after element 0 has been
            // decoded into it. Missing nodes give an empty list.
            return RoutingPreselection(gisProfile!!, nodes ?: emptyList())
        }

        override fun serialize(encoder: Encoder, value: RoutingPreselection) {
            val output = encoder.beginStructure(descriptor)
            output.encodeSerializableElement(descriptor, 0, GisProfile.serializer(), value.gisProfile)
            // An empty node list is skipped unless the encoder asks for defaults.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.nodes != emptyList<PreselectionNode>()) {
                output.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<PreselectionNode>>, value.nodes)
            }
            output.endStructure(descriptor)
        }
    }

    companion object {
        /**
         * Index 0 is null because gisProfile uses GisProfile.serializer() directly.
         */
        val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null, ArrayListSerializer(PreselectionNode.serializer())
        )

        fun serializer(): KSerializer<RoutingPreselection> = RoutingPreselectionSerializer
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<RoutingPreselection> by RoutingPreselectionSerializer
}
