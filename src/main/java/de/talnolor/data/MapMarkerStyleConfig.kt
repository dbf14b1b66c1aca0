/*
 * Holds marker display settings starting at a minimum zoom level. Clustering is off and no cluster
 * icon is set unless they are given.
 */
package de.talnolor.data

data class MapMarkerStyleConfig(val minZoomLevel: Int,
                                val markerSize: MarkerSize,
                                val overlayMode: MapMarkerOverlayMode,
                                val clusterMode: ClusterMode = ClusterMode.OFF,
                                val clusterIcon: StyledProductIcon? = null)
