package de.talnolor.maps.pojo

import de.talnolor.maps.MapType
import kotlinx.serialization.Serializable

/**
 * Representing the map mode which is set by the JSON file.
 *
 *
 * __Attributes__:<br></br>
 * *id* → The system map mode<br></br>
 * *nameKey* → The name of the map mode resource. Used to translate the [.getName]<br></br>
 * *name* → The name of the map mode. Translatable over the [.nameKey]. Will be searched in the
 * following order: 1. Translation 2. [.nameKey] as direct name 3. Empty String ("") if
 * no [.nameKey] is set<br></br>
 * *urls* → List of strings which will be used for the map load<br></br>
 * *retinaUrls* → Same as *urls* but for Retina
 * *hosts* → The hosts to use for the url lookup<br></br>
 * *systemModeMap* → If the system map mode.<br></br>
 * *systemModeSatellite* → If the system mode satellite.<br></br>
 * *noticeKey* → A bottom notice that can be stated by the map mode. Will be translate by the
 * [.notice]<br></br>
 * *notice* → Same as [.noticeKey] but translatable or just shown as it is<br></br>
 * *offlineSupport* → The offline map support of the map mode.<br></br>
 * *boundingBox* → The Bounding Box the MapMode provides an Offline Map for<br></br>
 */
@Serializable(with = MapModeSerializer::class)
data class MapMode(
        var id: String,
        var nameKey: String? = null,
        var name: String? = null,
        var previewImageName: String? = null,
        var styleUrl: String? = null,
        var styleUrlDarkMode: String? = null,
        var urls: List<String> = emptyList(),
        var retinaUrls: List<String> = emptyList(),
        var hosts: String? = null,
        var systemModeMap: Boolean,
        var systemModeSatellite: Boolean,
        var noticeKey: String? = null,
        var notice: String? = null,
        var offlineSupport: OfflineSupport? = null,
        var boundingBox: BoundingBox? = null,
        var boundingBoxMax: BoundingBox? = null,
        var alpha: Int? = null,
        val availableInStyle: List<String>? = null,
        override var minZoomlevel: Int? = null,
        override var maxZoomlevel: Int? = null
) : Zoomable {

        /**
         * A mode is valid only if the style allows it and it has some source: a system flag, a
         * non-blank tile URL or retina URL, or a non-blank style URL.
         */
        fun isValid(mapStyle: String): Boolean {
                // A null availableInStyle means the mode is available in every style, hence the
                // comparison with false.
                if (availableInStyle?.contains(mapStyle) == false) return false
                // System modes need no URLs.
                if (systemModeMap || systemModeSatellite) return true
                if (urls.any { it.isNotBlank() }) return true
                if (retinaUrls.any { it.isNotBlank() }) return true

                // A null or blank styleUrl does not count as a source.
                styleUrl?.let {
                        if (it.isNotBlank()) return true
                }

                return false
        }

        /**
         * If both system flags are set, NORMAL wins. Modes backed only by URLs or a style URL map
         * to EMPTY.
         */
        val mapType: MapType
                get() = if (systemModeMap) {
                        MapType.NORMAL
                } else if (systemModeSatellite) {
                        MapType.SATELLITE
                } else {
                        MapType.EMPTY
                }

        companion object {
                fun serializer(): kotlinx.serialization.KSerializer<MapMode> = MapModeSerializer
        }
}
