package talnolor

import android.content.Context

/**
 * A failed load gives an empty list, the same as a query with no matches.
 */
suspend fun loadLocations(context: Context, query: Map<*, *>): List<*> {
    val loader = MapLocationLoader2(context)
    return loader.load(query).getOrDefault(emptyList<Any>())
}
