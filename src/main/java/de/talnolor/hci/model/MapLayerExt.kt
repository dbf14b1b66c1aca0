/*
 * Holds a nullable integer and two flags, with a hand-written kotlinx.serialization serializer for
 * the wire structure HCIMapLayerExt. Decoding starts each property at the default the constructor
 * uses and overwrites only the elements the input supplies, so an omitted key keeps its default.
 * Encoding skips elements that still hold their default unless the format asks for defaults. The
 * companion's serializer() returns the singleton serializer object, and the @Serializable
 * annotation names the same object.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The serial name is "de.talnolor.hci.model.HCIMapLayerExt", so the name on the wire differs from the
 * Kotlin class name.
 */
@Serializable(with = MapLayerExt.MapLayerExtSerializer::class)
class MapLayerExt(
    val mapLayX: Int? = null,
    val selectable: Boolean = true,
    val show: Boolean = false
) {
    object MapLayerExtSerializer : GeneratedSerializer<MapLayerExt> {
        /**
         * All three elements are marked optional, so a decoder accepts input where any of them is
         * missing.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIMapLayerExt", this, 3).apply {
                addElement("mapLayX", true)
                addElement("selectable", true)
                addElement("show", true)
            }
        /**
         * The order must match the descriptor indices. Slot 0 is nullable because mapLayX may be
         * null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer.nullable, BooleanSerializer, BooleanSerializer)
        override fun deserialize(decoder: Decoder): MapLayerExt {
            val desc = descriptor
            var mapLayX: Int? = null
            var selectable = true
            var show = false
            with(decoder.beginStructure(desc)) {
                // In sequential mode the format delivers every element in index order, so each one
                // is read once without an index lookup.
                if (decodeSequentially()) {
                    mapLayX = decodeNullableSerializableElement(desc, 0, IntSerializer, null)
                    selectable = decodeBooleanElement(desc, 1)
                    show = decodeBooleanElement(desc, 2)
                } else loop@ while (true) {
                    // Index -1 ends the loop, and any index outside 0..2 throws
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> mapLayX = decodeNullableSerializableElement(desc, 0, IntSerializer, mapLayX)
                        1 -> selectable = decodeBooleanElement(desc, 1)
                        2 -> show = decodeBooleanElement(desc, 2)
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                ; endStructure(desc)
            }
            return MapLayerExt(
                mapLayX,
                selectable,
                show
            )
        }
        override fun serialize(encoder: Encoder, value: MapLayerExt) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Each element is written only if the format encodes defaults or the value differs
            // from its default. For example, MapLayerExt(selectable = false) with default encoding
            // off emits only selectable = false.
            if (output.shouldEncodeElementDefault(desc, 0) || value.mapLayX != null) output.encodeNullableSerializableElement(desc, 0, IntSerializer, value.mapLayX)
            if (output.shouldEncodeElementDefault(desc, 1) || !value.selectable) output.encodeBooleanElement(desc, 1, value.selectable)
            if (output.shouldEncodeElementDefault(desc, 2) || value.show) output.encodeBooleanElement(desc, 2, value.show)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<MapLayerExt> = MapLayerExtSerializer
    }
}
