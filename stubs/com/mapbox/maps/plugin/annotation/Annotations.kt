// Stand-in for the Mapbox maps SDK's annotation plugin (com.mapbox.maps.plugin.annotation; the Mapbox maps SDK
// is not served here): hands out the annotation managers of a MapView.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager

data class AnnotationConfig(
    val belowLayerId: String? = null,
    val layerId: String? = null,
    val sourceId: String? = null
)

class AnnotationPlugin internal constructor(internal val mapView: MapView) {
    internal val managers = ArrayList<PointAnnotationManager>()

    fun removeAnnotationManager(annotationManager: PointAnnotationManager) {
        managers.remove(annotationManager)
        annotationManager.onDestroy()
    }
}

val MapView.annotations: AnnotationPlugin
    get() = plugin("annotation") { AnnotationPlugin(this) }
