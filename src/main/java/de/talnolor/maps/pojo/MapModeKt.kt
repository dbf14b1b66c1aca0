@file:JvmName("MapModeKt")

package de.talnolor.maps.pojo

import android.content.Context
import de.talnolor.data.json.getJson
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.TalnolorTextUtils

/**
 * Returns the serialized map mode as **JSON-String** representation.
 *
 * @return The content of the Map mode.
 */
fun serializeMapMode(mapMode: MapMode): String = getJson().encodeToString(MapMode.serializer(), mapMode)

/**
 * Decoding goes through MapModeSerializer, so JSON that carries only an id can return a shared
 * instance from MapModeSerializer.common instead of a new object.
 */
fun deserializeMapMode(json: String): MapMode = getJson().decodeFromString(MapMode.serializer(), json)

/**
 * Returning the resolved name of the map mode.
 * Uses the name from the file or translates the string resource.
 *
 * @param context The context to get the translations.
 * @return The string resource value of the map mode name.
 */
public fun MapMode.digForName(context: Context): String {
        //we need to translate here
        return name ?: TalnolorTextUtils.getResourceStringByName(context, nameKey, nameKey) ?: ""
}

/**
 * Tries to resolve the preview image name of the map mode.
 * @param context The context to access the resource images of the app.
 * @return The image resource.
 */
public fun MapMode.previewImage(context: Context): Int {
        return GraphicUtils.getDrawableResByName(context, previewImageName)
}
