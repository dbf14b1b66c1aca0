/*
 * Holds one map mode's settings as a serializable record that is read and written under the serial
 * name "MapMode", with both bounding boxes encoded through BoundingBoxSerializer. It implements
 * Zoomable by overriding the min and max zoom levels. Its companion object returns
 * MapModeSurrogateSerializer from serializer().
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so it is the one property serialized input must always supply. Every
 * other property falls back to null, an empty list or false when omitted. availableInStyle is the
 * only val, so it cannot be reassigned after construction.
 */
@Serializable
@SerialName("MapMode")
data class MapModeSurrogate(var id: String,
                            var nameKey: String? = null,
                            var name: String? = null,
                            var previewImageName: String? = null,
                            var styleUrl: String? = null,
                            var styleUrlDarkMode: String? = null,
                            var urls: List<String> = listOf(),
                            var retinaUrls: List<String> = listOf(),
                            var hosts: String? = null,
                            var systemModeMap: Boolean = false,
                            var systemModeSatellite: Boolean = false,
                            var noticeKey: String? = null,
                            var notice: String? = null,
                            var offlineSupport: OfflineSupport? = null,
                            @Serializable(with = BoundingBoxSerializer::class)
                            var boundingBox: BoundingBox? = null,
                            @Serializable(with = BoundingBoxSerializer::class)
                            var boundingBoxMax: BoundingBox? = null,
                            var alpha: Int? = null,
                            val availableInStyle: List<String>? = null,
                            override var minZoomlevel: Int? = null,
                            override var maxZoomlevel: Int? = null) : Zoomable {

    /**
     * True if a non-empty id is set and every other property still has its default value.
     */
    fun hasOnlyID() =
        id.isNotEmpty() && nameKey == null && name == null && styleUrl == null && styleUrlDarkMode == null &&
                hosts == null && noticeKey == null && notice == null && offlineSupport == null &&
                previewImageName == null && boundingBox == null && boundingBoxMax == null &&
                minZoomlevel == null && maxZoomlevel == null && alpha == null && urls.isEmpty() &&
                retinaUrls.isEmpty() && availableInStyle == null && !systemModeMap && !systemModeSatellite

    /**
     * A call to MapModeSurrogate.serializer() returns the MapModeSurrogateSerializer object, so
     * code that gets its serializer this way uses that object.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<MapModeSurrogate> = MapModeSurrogateSerializer
    }
}
