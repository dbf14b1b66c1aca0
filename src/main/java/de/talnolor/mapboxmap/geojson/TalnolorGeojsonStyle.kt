/*
 * Reads the optional styling keys from a GeoJSON feature's properties. A missing key yields null,
 * and color strings are parsed with Color.parseColor into ARGB ints.
 */
package de.talnolor.mapboxmap.geojson

import android.graphics.Color
import com.google.gson.JsonObject

class TalnolorGeojsonStyle(jsonObject: JsonObject) {
    val strokeWidth = jsonObject.get("stroke-width")?.asInt
    /**
     * Color.parseColor throws IllegalArgumentException for an unparseable string, which escapes
     * the constructor.
     */
    val strokeColor = jsonObject.get("stroke")?.asString?.let { Color.parseColor(it) }
    val strokeOpacity = jsonObject.get("stroke-opacity")?.asDouble
    val fillColor = jsonObject.get("fill")?.asString?.let { Color.parseColor(it) }
    val fillOpacity = jsonObject.get("fill-opacity")?.asDouble
    val zIndex = jsonObject.get("z-index")?.asInt
}
