// Stand-in for the Mapbox maps SDK's style sources (com.mapbox.maps.extension.style.sources; the Mapbox maps
// SDK is not served here): a source keeps its id and the data the app gives it.
package com.mapbox.maps.extension.style.sources

import com.mapbox.bindgen.Expected
import com.mapbox.maps.Style

abstract class Source(val sourceId: String)

fun Style.getSource(sourceId: String): Source? = sources[sourceId]

fun Style.addSource(source: Source): Expected<String, Unit> {
    if (sources.containsKey(source.sourceId)) return Expected.ofError("Source ${source.sourceId} already exists")
    sources[source.sourceId] = source
    return Expected.ofValue(Unit)
}

class TileSet private constructor(val tilejson: String, val tiles: List<String>) {
    class Builder(private val tilejson: String, private val tiles: List<String>) {
        fun build() = TileSet(tilejson, tiles)
    }
}
