/*
 * These are hand-written kotlinx serializers for the two Haiti layer surrogates and the bounding
 * box surrogate, built on plugin-style descriptors. The eleven shared layer elements live in
 * HaitiLayerElements. Both layer serializers use it with an index offset: 0 for the plain layer,
 * and 1 for the network layer, whose element 0 is "enabled". Decoding records each index it reads
 * in a bitmask and fails when id's bit is missing. Encoding leaves out elements that equal their
 * default unless the format asks for defaults. Descriptor order, childSerializers order and the
 * decode and encode index tables must stay in step.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.maps.pojo

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

/*
 * The serializers of the Haiti layer surrogates and of BoundingBoxSurrogate: id is required, every
 * other element is optional and written only when it differs from its default.
 */

/** The layer elements both surrogates share, in their serialized order. */
private class HaitiLayerElements {
    /**
     * id starts as a placeholder. The missing-field check in each deserialize guards an absent id,
     * not this value.
     */
    var id: String = ""
    var url: String? = null
    var retinaUrl: String? = null
    var hosts: String? = null
    var onlyOnline: Boolean = false
    var boundingBox: BoundingBox? = null
    var boundingBoxMax: BoundingBox? = null
    var notice: String? = null
    var alpha: Int? = null
    var minZoomlevel: Int? = null
    var maxZoomlevel: Int? = null

    /**
     * Adds eleven elements: id is required and the other ten are optional. This order defines
     * element numbers 0 to 10 relative to the offset, and decode, encode and childSerializers all
     * rely on it.
     */
    fun addElements(descriptor: PluginGeneratedSerialDescriptor) {
        descriptor.addElement("id", false)
        for (name in listOf("url", "retinaUrl", "hosts", "onlyOnline", "boundingBox", "boundingBoxMax", "notice", "alpha", "minZoomlevel", "maxZoomlevel")) {
            descriptor.addElement(name, true)
        }
    }

    /** Reads element [index] - [offset]; returns false for an index that is not a layer element. */
    fun decode(input: CompositeDecoder, descriptor: SerialDescriptor, index: Int, offset: Int): Boolean {
        // Subtracting the offset turns a descriptor index into an element number. With offset 1,
        // index 3 is element 2, retinaUrl.
        when (index - offset) {
            0 -> id = input.decodeStringElement(descriptor, index)
            1 -> url = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), url)
            2 -> retinaUrl = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), retinaUrl)
            3 -> hosts = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), hosts)
            4 -> onlyOnline = input.decodeBooleanElement(descriptor, index)
            5 -> boundingBox = input.decodeNullableSerializableElement(descriptor, index, BoundingBoxSerializer, boundingBox)
            6 -> boundingBoxMax = input.decodeNullableSerializableElement(descriptor, index, BoundingBoxSerializer, boundingBoxMax)
            7 -> notice = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), notice)
            8 -> alpha = input.decodeNullableSerializableElement(descriptor, index, Int.serializer(), alpha)
            9 -> minZoomlevel = input.decodeNullableSerializableElement(descriptor, index, Int.serializer(), minZoomlevel)
            10 -> maxZoomlevel = input.decodeNullableSerializableElement(descriptor, index, Int.serializer(), maxZoomlevel)
            else -> return false
        }
        // The caller adds the index to its seen mask only after a true return.
        return true
    }

    fun encode(output: CompositeEncoder, descriptor: SerialDescriptor, offset: Int) {
        // Writes an element only when the format encodes defaults or the value is non-null. Null
        // is the default of every optional here. The index is shifted by the offset, so at offset
        // 1, optional(5, …) writes descriptor index 6.
        fun <T : Any> optional(index: Int, serializer: KSerializer<T>, value: T?) {
            if (output.shouldEncodeElementDefault(descriptor, offset + index) || value != null) {
                output.encodeNullableSerializableElement(descriptor, offset + index, serializer, value)
            }
        }
        // id has no default, so it is always written.
        output.encodeStringElement(descriptor, offset, id)
        optional(1, String.serializer(), url)
        optional(2, String.serializer(), retinaUrl)
        optional(3, String.serializer(), hosts)
        // onlyOnline defaults to false, so only true is written unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, offset + 4) || onlyOnline) {
            output.encodeBooleanElement(descriptor, offset + 4, onlyOnline)
        }
        optional(5, BoundingBoxSerializer, boundingBox)
        optional(6, BoundingBoxSerializer, boundingBoxMax)
        optional(7, String.serializer(), notice)
        optional(8, Int.serializer(), alpha)
        optional(9, Int.serializer(), minZoomlevel)
        optional(10, Int.serializer(), maxZoomlevel)
    }

    /**
     * The order must match addElements: id first, then the ten optionals in the same sequence.
     */
    fun childSerializers(): List<KSerializer<*>> = listOf(
        String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
        Boolean.serializer(), BoundingBoxSerializer.nullable, BoundingBoxSerializer.nullable, String.serializer().nullable,
        Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable
    )
}

internal object HaitiLayerSurrogateSerializer : GeneratedSerializer<HaitiLayerSurrogate> {
    /**
     * Has eleven elements, all taken from HaitiLayerElements at offset 0.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("HaitiLayer", this, 11).apply { HaitiLayerElements().addElements(this) }

    override fun childSerializers(): Array<KSerializer<*>> = HaitiLayerElements().childSerializers().toTypedArray()

    override fun deserialize(decoder: Decoder): HaitiLayerSurrogate {
        val input = decoder.beginStructure(descriptor)
        val e = HaitiLayerElements()
        // Bit n set means descriptor index n was read. For example, {"id": "a", "alpha": 5} gives
        // 1 or (1 shl 8), which is 257.
        var seen = 0
        loop@ while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break@loop
            // Any index that decode does not claim, that is, anything outside 0 to 10, is reported
            // as unknown instead of being skipped.
            if (!e.decode(input, descriptor, index, 0)) throw UnknownFieldException(index)
            seen = seen or (1 shl index)
        }
        input.endStructure(descriptor)
        // Bit 0 is id, and 1 is the mask of required elements, which is id alone. Without that
        // bit, kotlinx's missing-field error is raised, naming the element from the descriptor.
        if (seen and 1 == 0) throwMissingFieldException(seen, 1, descriptor)
        return HaitiLayerSurrogate(
            e.id, e.url, e.retinaUrl, e.hosts, e.onlyOnline, e.boundingBox, e.boundingBoxMax,
            e.notice, e.alpha, e.minZoomlevel, e.maxZoomlevel
        )
    }

    override fun serialize(encoder: Encoder, value: HaitiLayerSurrogate) {
        val output = encoder.beginStructure(descriptor)
        // A fresh HaitiLayerElements is filled from the value so that encode can apply the shared
        // skip rules. It is discarded after this call.
        HaitiLayerElements().apply {
            id = value.id; url = value.url; retinaUrl = value.retinaUrl; hosts = value.hosts
            onlyOnline = value.onlyOnline; boundingBox = value.boundingBox; boundingBoxMax = value.boundingBoxMax
            notice = value.notice; alpha = value.alpha; minZoomlevel = value.minZoomlevel; maxZoomlevel = value.maxZoomlevel
        }.encode(output, descriptor, 0)
        output.endStructure(descriptor)
    }
}

/** Element 0 is "enabled" (default true); the layer elements follow. */
internal object NetworkHaitiLayerSurrogateSerializer : GeneratedSerializer<NetworkHaitiLayerSurrogate> {
    /**
     * Has twelve elements: enabled at index 0, then the layer elements shifted by one.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("NetworkHaitiLayer", this, 12).apply {
            addElement("enabled", true)
            HaitiLayerElements().addElements(this)
        }

    /**
     * The Boolean serializer comes first for enabled, matching its index 0 in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        (listOf<KSerializer<*>>(Boolean.serializer()) + HaitiLayerElements().childSerializers()).toTypedArray()

    override fun deserialize(decoder: Decoder): NetworkHaitiLayerSurrogate {
        val input = decoder.beginStructure(descriptor)
        val e = HaitiLayerElements()
        // Stays true when the element is absent, matching the default that serialize assumes.
        var enabled = true
        var seen = 0
        loop@ while (true) {
            val index = input.decodeElementIndex(descriptor)
            when {
                index == CompositeDecoder.DECODE_DONE -> break@loop
                index == 0 -> enabled = input.decodeBooleanElement(descriptor, 0)
                // Every other index goes to decode with offset 1. This condition both reads the
                // element and, when decode returns false, reports the index as unknown.
                !e.decode(input, descriptor, index, 1) -> throw UnknownFieldException(index)
            }
            // Index 0 is marked as well, so the bits of seen match descriptor indices.
            seen = seen or (1 shl index)
        }
        input.endStructure(descriptor)
        // Mask 2 is bit 1, which is id's index here. For example, {"enabled": false} alone gives
        // seen 1 and fails.
        if (seen and 2 == 0) throwMissingFieldException(seen, 2, descriptor)
        return NetworkHaitiLayerSurrogate(
            enabled, e.id, e.url, e.retinaUrl, e.hosts, e.onlyOnline, e.boundingBox, e.boundingBoxMax,
            e.notice, e.alpha, e.minZoomlevel, e.maxZoomlevel
        )
    }

    override fun serialize(encoder: Encoder, value: NetworkHaitiLayerSurrogate) {
        val output = encoder.beginStructure(descriptor)
        // enabled is written only when it is false, unless defaults are requested, since true is
        // the default when decoding.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !value.enabled) {
            output.encodeBooleanElement(descriptor, 0, value.enabled)
        }
        // The layer elements are encoded with offset 1, so id lands at descriptor index 1.
        HaitiLayerElements().apply {
            id = value.id; url = value.url; retinaUrl = value.retinaUrl; hosts = value.hosts
            onlyOnline = value.onlyOnline; boundingBox = value.boundingBox; boundingBoxMax = value.boundingBoxMax
            notice = value.notice; alpha = value.alpha; minZoomlevel = value.minZoomlevel; maxZoomlevel = value.maxZoomlevel
        }.encode(output, descriptor, 1)
        output.endStructure(descriptor)
    }
}

/**
 * The serialized form of a BoundingBox: coordinates in micro-degrees (-1 when not given) and an
 * optional id that names one of the common boxes.
 */
internal data class BoundingBoxSurrogate(
    val minLatitude: Int = -1,
    val maxLatitude: Int = -1,
    val minLongitude: Int = -1,
    val maxLongitude: Int = -1,
    val id: String? = null,
) {
    /** True when only a non-empty id is given and no coordinate. */
    fun hasOnlyID(): Boolean =
        !id.isNullOrEmpty() && minLatitude == -1 && maxLatitude == -1 && minLongitude == -1 && maxLongitude == -1

    companion object {
        /**
         * Lets code that asks the class for its serializer get the hand-written one.
         */
        fun serializer(): KSerializer<BoundingBoxSurrogate> = BoundingBoxSurrogateSerializer
    }
}

internal object BoundingBoxSurrogateSerializer : GeneratedSerializer<BoundingBoxSurrogate> {
    /**
     * This order gives the four coordinates indices 0 to 3. deserialize uses these indices
     * directly as positions in its coordinates array.
     */
    private val names = listOf("minLatitude", "maxLatitude", "minLongitude", "maxLongitude")

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("BoundingBox", this, 5).apply {
            // Every element, id included, is optional, so an empty object decodes to all -1 with a
            // null id.
            names.forEach { addElement(it, true) }
            addElement("id", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), String.serializer().nullable)

    override fun deserialize(decoder: Decoder): BoundingBoxSurrogate {
        val input = decoder.beginStructure(descriptor)
        // -1 is the coordinate default, the same value the data class and serialize use.
        val coordinates = intArrayOf(-1, -1, -1, -1)
        var id: String? = null
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                // A coordinate's index is also its array position, so reordering names would swap
                // coordinates without any error.
                0, 1, 2, 3 -> coordinates[index] = input.decodeIntElement(descriptor, index)
                4 -> id = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), id)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // There is no missing-field check here, so any subset of elements, even none, is accepted.
        return BoundingBoxSurrogate(coordinates[0], coordinates[1], coordinates[2], coordinates[3], id)
    }

    override fun serialize(encoder: Encoder, value: BoundingBoxSurrogate) {
        val output = encoder.beginStructure(descriptor)
        listOf(value.minLatitude, value.maxLatitude, value.minLongitude, value.maxLongitude).forEachIndexed { index, coordinate ->
            if (output.shouldEncodeElementDefault(descriptor, index) || coordinate != -1) {
                // A coordinate equal to -1 is left out and reads back as -1, the default.
                output.encodeIntElement(descriptor, index, coordinate)
            }
        }
        // id is written only when it is non-null, unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.id != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.id)
        }
        output.endStructure(descriptor)
    }
}
