package talnolor

import android.content.Context
import de.talnolor.data.Location

/**
 * Falls back to an empty list when the loader's result holds no value.
 */
suspend fun loadLocations(context: Context, query: Map<*, *>): List<*> {
    val loader = MapLocationLoader2(context)
    return loader.getRevitalizedLocations(query as Map<String, Location>).getOrDefault(emptyList<Any>())
}
