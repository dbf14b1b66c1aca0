/*
 * Stores a marker id in a point annotation's data as a JSON object with a single "markerId"
 * property. toJsonObject writes that object, and fromAnnotation reads the id back, returning null
 * when the annotation's data is not a JsonObject.
 */
package de.talnolor.mapboxmap.marker

import com.google.gson.JsonObject
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

/**
 * Class to store additional marker data (e.g. markerId) in the symbol data
 */
class AdditionalMarkerData(
    val markerId: String,
) {

    fun toJsonObject(): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("markerId", markerId)
        return jsonObject
    }

    companion object {
        fun fromAnnotation(
            symbol: PointAnnotation,
        ): AdditionalMarkerData? {
            val data = symbol.data
            if (data is JsonObject) {
                return AdditionalMarkerData(
                    data.get("markerId").asString,
                )
            }
            return null
        }
    }
}
