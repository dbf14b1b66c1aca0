package de.talnolor.mapboxmap.marker

import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

/*
 * The names under which the journey marker reads and writes the state MapboxMapMarker keeps.
 */

internal val MapboxMapMarker.internalId: String
    get() = getInternalId()

internal var MapboxMapMarker.annotation: PointAnnotation?
    get() = getAnnotation()
    set(value) = setAnnotation(value)
