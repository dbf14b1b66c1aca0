/*
 * Converts MapMode to and from JSON by way of MapModeSurrogate, which supplies the descriptor and
 * does the field-level encoding. Decoding reads a surrogate first; when that surrogate has only an
 * id and the id is already a key in common, the registered instance is returned, otherwise a new
 * MapMode is built from the surrogate's fields. A mode must therefore be put into common before
 * any JSON that refers to it by id alone is decoded.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MapModeSerializer : KSerializer<MapMode> {

    /**
     * Shared for the whole process, keyed by id; an id-only reference returns this exact instance,
     * so changes to its var fields are seen by every holder.
     */
    val common = mutableMapOf<String, MapMode>()
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what is actually
     * encoded and decoded.
     */
    override val descriptor: SerialDescriptor = MapModeSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): MapMode {
        val surrogate = decoder.decodeSerializableValue(MapModeSurrogate.serializer())

        //if we have only an ID it is supposed to be a "linked object"
        if (surrogate.hasOnlyID() && common.containsKey(surrogate.id)) {
            //this is safe as we checked before
            return common[surrogate.id]!!
        } else {
            // Also reached when an id-only surrogate has no entry in common. Arguments are
            // positional, so their order must match MapMode's constructor; name and nameKey are
            // both String?, and swapping them would still compile.
            return MapMode(
                    surrogate.id,
                    surrogate.nameKey,
                    surrogate.name,
                    surrogate.previewImageName,
                    surrogate.styleUrl,
                    surrogate.styleUrlDarkMode,
                    surrogate.urls,
                    surrogate.retinaUrls,
                    surrogate.hosts,
                    surrogate.systemModeMap,
                    surrogate.systemModeSatellite,
                    surrogate.noticeKey,
                    surrogate.notice,
                    surrogate.offlineSupport,
                    surrogate.boundingBox,
                    surrogate.boundingBoxMax,
                    surrogate.alpha,
                    surrogate.availableInStyle,
                    surrogate.minZoomlevel,
                    surrogate.maxZoomlevel
            )
        }
    }

    override fun serialize(encoder: Encoder, value: MapMode) {
        // Every field is written in full each time, so encoding never emits an id-only reference,
        // even for a mode that is registered in common.
        encoder.encodeSerializableValue(MapModeSurrogate.serializer(), MapModeSurrogate(
                value.id,
                value.nameKey,
                value.name,
                value.previewImageName,
                value.styleUrl,
                value.styleUrlDarkMode,
                value.urls,
                value.retinaUrls,
                value.hosts,
                value.systemModeMap,
                value.systemModeSatellite,
                value.noticeKey,
                value.notice,
                value.offlineSupport,
                value.boundingBox,
                value.boundingBoxMax,
                value.alpha,
                value.availableInStyle,
                value.minZoomlevel,
                value.maxZoomlevel
        ))
    }
}
