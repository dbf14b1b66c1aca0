package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

// this class is a wrapper for the outer map element
@Serializable
data class MapConfigurations(
    val map: List<Map?> = emptyList()
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<MapConfigurations> = de.talnolor.data.json.reflectiveSerializer()
    }
}
