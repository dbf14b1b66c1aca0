package de.talnolor.data

import de.talnolor.proguard.KeepFields

/**
 * Class for describing a remotely fetchable map layer
 *
 * @property id Id of this layer
 * @property url Url of this layer
 * @property hosts Available hosts
 * @property label Label to be shown in the map interface for selecting this layer
 * @property iconKey Key of the icon representing this layer in the map interface
 * @property notice Notice for this layer
 * @property showInitially Show this layer initially.
 * @property selectable Layer can be manually selected in the map interface.
 * @property alpha Default alpha value for this layer.
 * @property minZoomLevel Min zoom level the layer is available for.
 * @property maxZoomLevel Max zoom level the layer is available for.
 * @property initialBoundingBox Initial bounding-box to zoom to after selecting this layer.
 * @property maxBoundingBox Maximum bounding-box of this layer.
 */
@KeepFields
class MapLayer(val id: String,
               val url: String?,
               val hosts: String?,
               val label: String?,
               private val iconKey: String?,
               val notice: String?,
               val showInitially: Boolean,
               private val selectable: Boolean,
               val alpha: Int?,
               val minZoomLevel: Int?,
               val maxZoomLevel: Int?,
               val initialBoundingBox: GeoRect?,
               val maxBoundingBox: GeoRect?)
