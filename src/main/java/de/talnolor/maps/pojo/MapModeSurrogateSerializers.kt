/*
 * Encodes and decodes MapModeSurrogate and OfflineSupport element by element, using descriptors
 * built here. In each serializer the descriptor lists element names in a fixed order,
 * childSerializers gives one serializer per name in that same order, and deserialize and serialize
 * refer to elements by those indices. The three must therefore change together. Decoding accepts
 * elements in any order, records each one in a bit mask and requires element 0. Encoding always
 * writes element 0 and writes the others only when they differ from a given default or the format
 * asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.maps.pojo

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

/*
 * The serializers of MapModeSurrogate and of OfflineSupport: required elements are checked, optional
 * ones are written only when they differ from their default.
 */

internal object MapModeSurrogateSerializer : GeneratedSerializer<MapModeSurrogate> {
    /**
     * One list serializer, shared by urls, retinaUrls and availableInStyle (both as a plain list
     * and in nullable form).
     */
    private val stringList = ListSerializer(String.serializer())
    /**
     * The position of each name is its element index. For example, "urls" is index 6, and the
     * `when` branches and the optional calls below use 6 for it.
     */
    private val names = listOf(
        "id", "nameKey", "name", "previewImageName", "styleUrl", "styleUrlDarkMode", "urls", "retinaUrls",
        "hosts", "systemModeMap", "systemModeSatellite", "noticeKey", "notice", "offlineSupport", "boundingBox",
        "boundingBoxMax", "alpha", "availableInStyle", "minZoomlevel", "maxZoomlevel"
    )

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("MapMode", this, names.size).apply {
            // Only index 0 ("id") is registered as required; every other element is marked
            // optional.
            names.forEachIndexed { index, name -> addElement(name, index != 0) }
        }

    /**
     * Must match names entry for entry. For example, index 9 ("systemModeMap") is a non-null
     * Boolean, while index 17 ("availableInStyle") is a nullable string list.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
        String.serializer().nullable, String.serializer().nullable, stringList, stringList,
        String.serializer().nullable, Boolean.serializer(), Boolean.serializer(), String.serializer().nullable,
        String.serializer().nullable, OfflineSupportSerializer.nullable, BoundingBoxSerializer.nullable,
        BoundingBoxSerializer.nullable, Int.serializer().nullable, stringList.nullable,
        Int.serializer().nullable, Int.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): MapModeSurrogate {
        val input = decoder.beginStructure(descriptor)
        // Starts from a surrogate with an empty id, so any element absent from the input keeps the
        // surrogate's constructor default.
        val value = MapModeSurrogate(id = "")
        var availableInStyle: List<String>? = null
        var seen = 0
        // Both helpers pass the current value as the previous one, so a repeated element is
        // decoded with the earlier value available to the decoder.
        fun string(index: Int, old: String?) = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), old)
        fun int(index: Int, old: Int?) = input.decodeNullableSerializableElement(descriptor, index, Int.serializer(), old)
        loop@ while (true) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> value.id = input.decodeStringElement(descriptor, 0)
                1 -> value.nameKey = string(1, value.nameKey)
                2 -> value.name = string(2, value.name)
                3 -> value.previewImageName = string(3, value.previewImageName)
                4 -> value.styleUrl = string(4, value.styleUrl)
                5 -> value.styleUrlDarkMode = string(5, value.styleUrlDarkMode)
                6 -> value.urls = input.decodeSerializableElement(descriptor, 6, stringList, value.urls)
                7 -> value.retinaUrls = input.decodeSerializableElement(descriptor, 7, stringList, value.retinaUrls)
                8 -> value.hosts = string(8, value.hosts)
                // Booleans are decoded as non-null, so an explicit null here fails instead of
                // leaving the default in place.
                9 -> value.systemModeMap = input.decodeBooleanElement(descriptor, 9)
                10 -> value.systemModeSatellite = input.decodeBooleanElement(descriptor, 10)
                11 -> value.noticeKey = string(11, value.noticeKey)
                12 -> value.notice = string(12, value.notice)
                13 -> value.offlineSupport = input.decodeNullableSerializableElement(descriptor, 13, OfflineSupportSerializer, value.offlineSupport)
                14 -> value.boundingBox = input.decodeNullableSerializableElement(descriptor, 14, BoundingBoxSerializer, value.boundingBox)
                15 -> value.boundingBoxMax = input.decodeNullableSerializableElement(descriptor, 15, BoundingBoxSerializer, value.boundingBoxMax)
                16 -> value.alpha = int(16, value.alpha)
                17 -> availableInStyle = input.decodeNullableSerializableElement(descriptor, 17, stringList, availableInStyle)
                18 -> value.minZoomlevel = int(18, value.minZoomlevel)
                19 -> value.maxZoomlevel = int(19, value.maxZoomlevel)
                else -> throw UnknownFieldException(index)
            }
            // Marks the element as read. Indices stay at or below 19, so the shift fits in an Int;
            // for example, id plus name gives 0b101.
            seen = seen or (1 shl index)
        }
        // endStructure runs before the required check, so decoding has already finished when the
        // missing-field check fails.
        input.endStructure(descriptor)
        // If bit 0 is clear, id never appeared, and the mask together with the required mask 1
        // goes to throwMissingFieldException.
        if (seen and 1 == 0) throwMissingFieldException(seen, 1, descriptor)
        // availableInStyle is the one val of the surrogate, so it goes in through copy.
        return value.copy(availableInStyle = availableInStyle)
    }

    override fun serialize(encoder: Encoder, value: MapModeSurrogate) {
        val output = encoder.beginStructure(descriptor)
        // Writes an element when the format asks for defaults or when the value differs from the
        // default passed in. The defaults passed here should equal what a decode leaves for an
        // absent element, or an omitted value reads back differently.
        fun <T : Any> optional(index: Int, serializer: KSerializer<T>, element: T?, default: T?) {
            if (output.shouldEncodeElementDefault(descriptor, index) || element != default) {
                output.encodeNullableSerializableElement(descriptor, index, serializer, element)
            }
        }
        // id is written unconditionally because decoding requires it.
        output.encodeStringElement(descriptor, 0, value.id)
        optional(1, String.serializer(), value.nameKey, null)
        optional(2, String.serializer(), value.name, null)
        optional(3, String.serializer(), value.previewImageName, null)
        optional(4, String.serializer(), value.styleUrl, null)
        optional(5, String.serializer(), value.styleUrlDarkMode, null)
        // For example, an empty urls list equals emptyList() and is skipped, while ["a"] is
        // written.
        optional(6, stringList, value.urls, emptyList())
        optional(7, stringList, value.retinaUrls, emptyList())
        optional(8, String.serializer(), value.hosts, null)
        // A false flag is left out; on reading, it comes back as the surrogate's default.
        optional(9, Boolean.serializer(), value.systemModeMap, false)
        optional(10, Boolean.serializer(), value.systemModeSatellite, false)
        optional(11, String.serializer(), value.noticeKey, null)
        optional(12, String.serializer(), value.notice, null)
        optional(13, OfflineSupportSerializer, value.offlineSupport, null)
        optional(14, BoundingBoxSerializer, value.boundingBox, null)
        optional(15, BoundingBoxSerializer, value.boundingBoxMax, null)
        optional(16, Int.serializer(), value.alpha, null)
        optional(17, stringList, value.availableInStyle, null)
        optional(18, Int.serializer(), value.minZoomlevel, null)
        optional(19, Int.serializer(), value.maxZoomlevel, null)
        output.endStructure(descriptor)
    }
}

/** OfflineSupport: basePackage is required, the other elements are optional. */
internal object OfflineSupportSerializer : GeneratedSerializer<OfflineSupport> {
    /**
     * Element 0 (basePackage) is required and the other three are optional, in the order that the
     * deserialize and serialize indices follow.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.maps.pojo.OfflineSupport", this, 4).apply {
            addElement("basePackage", false)
            addElement("isOnlyOffline", true)
            addElement("minZoomlevel", true)
            addElement("maxZoomlevel", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Boolean.serializer(), Int.serializer().nullable, Int.serializer().nullable)

    override fun deserialize(decoder: Decoder): OfflineSupport {
        val input = decoder.beginStructure(descriptor)
        // Local values stand in for absent elements: "", false and null. Only basePackage must
        // actually be present.
        var basePackage = ""
        var isOnlyOffline = false
        var minZoomlevel: Int? = null
        var maxZoomlevel: Int? = null
        var seen = 0
        loop@ while (true) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> basePackage = input.decodeStringElement(descriptor, 0)
                1 -> isOnlyOffline = input.decodeBooleanElement(descriptor, 1)
                2 -> minZoomlevel = input.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), minZoomlevel)
                3 -> maxZoomlevel = input.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), maxZoomlevel)
                else -> throw UnknownFieldException(index)
            }
            seen = seen or (1 shl index)
        }
        input.endStructure(descriptor)
        // Bit 0 is basePackage; if it was never read, decoding fails even though basePackage
        // already holds "".
        if (seen and 1 == 0) throwMissingFieldException(seen, 1, descriptor)
        return OfflineSupport(basePackage, isOnlyOffline, minZoomlevel, maxZoomlevel)
    }

    override fun serialize(encoder: Encoder, value: OfflineSupport) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.basePackage)
        // isOnlyOffline is written only when it is true or the format asks for defaults, so false
        // is omitted and reads back as false.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.isOnlyOffline) {
            output.encodeBooleanElement(descriptor, 1, value.isOnlyOffline)
        }
        // A null zoom level is omitted unless defaults are requested; decoding then restores it as
        // null.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.minZoomlevel != null) {
            output.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.minZoomlevel)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.maxZoomlevel != null) {
            output.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.maxZoomlevel)
        }
        output.endStructure(descriptor)
    }
}
