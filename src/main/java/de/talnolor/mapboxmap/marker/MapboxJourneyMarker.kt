/*
 * Draws a moving journey on a Mapbox map as up to three point annotations at one position: the
 * vehicle icon, an arrow rotated against the map bearing, and an optional info image anchored
 * below. attach has to run first. It stores the map, and once the style is ready it stores the
 * annotation manager, adds the style images, creates the icon and arrow annotations and sets
 * annotationsCreated. Before that, setPosition and setRotation return early. Later position,
 * rotation and selection changes update the annotations in place. The info annotation is created
 * or deleted as the info drawer is set or cleared.
 */
package de.talnolor.mapboxmap.marker

import android.content.Context
import android.graphics.Bitmap
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import de.talnolor.data.GeoPoint
import de.talnolor.mapboxmap.intPxToDp
import de.talnolor.mapboxmap.toPoint
import de.talnolor.mapboxmap.component.MapboxMapComponent
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.LocationParams
import de.talnolor.maps.marker.LiveMapMarkerInfoBelowDrawer
import de.talnolor.maps.utils.createSelectedLivemapBitmap

class MapboxJourneyMarker(
    val mapComponent: MapboxMapComponent,
    val params: NearbyJourneyParams,
    val iconBitmap: Bitmap?,
    val arrowBitmap: Bitmap?,
    internalJourneyID: String,
) : MapboxMapMarker(internalJourneyID) {

    var arrowAnnotation: PointAnnotation? = null
    /**
     * Style image ids come from the journey id, for example "abc" gives "abc-arrow" and
     * "abc-info". The icon image uses the internal id itself.
     */
    val arrowImageId = "$internalJourneyID-arrow"
    val infoImageId = "$internalJourneyID-info"
    var map: MapboxMap? = null
    /**
     * Becomes true only inside attach's style callback. markInvalid clears it, which makes
     * setPosition and setRotation no-ops until attach runs again.
     */
    var annotationsCreated = false
    var infoAnnotation: PointAnnotation? = null

    var annotationManager: PointAnnotationManager? = null

    override fun getLocationParams(): LocationParams? {
        return null
    }

    override fun getJourneyParams(): NearbyJourneyParams {
        return params
    }

    private var infoBelowDrawer: LiveMapMarkerInfoBelowDrawer? = null

    override fun getInfoBelowDrawer(): LiveMapMarkerInfoBelowDrawer? {
        return infoBelowDrawer
    }

    init {
        // The starting position is looked up from the journey at the current clock time, and
        // zIndex is used as the symbol sort key for every annotation.
        position = params.journey.findGeoPoint(System.currentTimeMillis(), null, true)
        zIndex = params.zIndex
    }

    override fun markInvalid() {
        super.markInvalid()
        annotationsCreated = false
    }

    fun removeArrowImages() {
        // The info image is removed only while an info annotation exists. The icon and arrow
        // images are always removed.
        map?.getStyle {
            it.removeStyleImage(internalId)
            it.removeStyleImage(arrowImageId)
            if (infoAnnotation != null) {
                it.removeStyleImage(infoImageId)
            }
        }
    }

    fun removeAnnotations() {
        // Each reference is cleared even when annotationManager is null, in which case nothing is
        // deleted from the map.
        annotation?.let { annotationManager?.delete(it) }
        annotation = null
        arrowAnnotation?.let { annotationManager?.delete(it) }
        arrowAnnotation = null
        infoAnnotation?.let { annotationManager?.delete(it) }
        infoAnnotation = null
    }

    override fun setAdditionalInfosBelowVisible(
        stayOnTopOfMarker: Int,
        context: Context?,
    ) {
        setInfoBelowDrawer(
            LiveMapMarkerInfoBelowDrawer.getInstance(this, stayOnTopOfMarker, context, infoBelowDrawer),
        )
    }

    override fun setArrow(arrowBitmap: Bitmap) {
        // This uses the bitmap passed in, not the constructor's arrowBitmap. A later
        // addStyleImages call, for example on a selection change, puts the constructor's bitmap
        // back under the same id.
        map?.getStyle { it.addImage(arrowImageId, arrowBitmap) }
    }

    override fun setInfoBelowDrawer(infoBelowDrawer: LiveMapMarkerInfoBelowDrawer?) {
        // Only transitions are handled. Going from a drawer to null deletes the info annotation
        // and its image. Going from null to a drawer creates them, but only if a position is
        // known. Swapping one drawer for another just replaces the reference, and the image is
        // refreshed by the next setPosition.
        if (this.infoBelowDrawer != null && infoBelowDrawer == null) {
            infoAnnotation?.let { annotationManager?.delete(it) }
            map?.getStyle { it.removeStyleImage(infoImageId) }
            infoAnnotation = null
        } else if (this.infoBelowDrawer == null &&
            infoBelowDrawer != null &&
            position?.toPoint() != null
        ) {
            infoAnnotation = annotationManager?.create(
                PointAnnotationOptions()
                    .withSymbolSortKey(zIndex.toDouble())
                    .withIconImage(infoImageId)
                    .withIconAnchor(IconAnchor.TOP)
                    .withIconOffset(listOf(0.0, computeInfoOffset(infoBelowDrawer)))
                    .withDraggable(isDraggable)
                    .withPoint(position?.toPoint()!!),
            )
            // A null bitmap leaves the info annotation pointing at an image id that has no image.
            val bitmap = infoBelowDrawer.generateBitmap(true)
            if (bitmap != null) {
                map?.getStyle {
                    it.addImage(infoImageId, bitmap)
                }
            }
        }
        this.infoBelowDrawer = infoBelowDrawer
    }

    fun computeInfoOffset(infoBelowDrawer: LiveMapMarkerInfoBelowDrawer): Double {
        // The offset depends on the marker's rotation relative to the map, so rotation 90 at map
        // bearing 30 passes 60 degrees to the drawer. The pixel result is converted with
        // intPxToDp.
        val offsetBelowMarker = infoBelowDrawer.getOffsetBelowMarker((rotation - mapComponent.bearing).toFloat())
        return offsetBelowMarker.intPxToDp()
    }

    fun computeArrowRotation(): Double {
        // Example: bearing 30 and rotation 90 give (360 - 30 + 90) % 360 = 60. Bearing 350 and
        // rotation 10 give 20.
        return (360.0 - mapComponent.bearing.toFloat() + rotation) % 360
    }

    override fun setRotation(degree: Float) {
        // Before attach finishes, the rotation is not passed to the base class at all.
        if (!annotationsCreated) return
        super.setRotation(degree)
        arrowAnnotation?.iconRotate = computeArrowRotation()
        arrowAnnotation?.let { annotationManager?.update(it) }
    }

    override fun setPosition(newPosition: GeoPoint?) {
        // Runs when the position changed, or when the drawer reports itself empty even at the same
        // position. The early return means a position set before attach finishes never reaches the
        // base class.
        if (newPosition != position || infoBelowDrawer?.isEmpty == true) {
            if (!annotationsCreated) return
            super.setPosition(newPosition)
            val newPoint = position?.toPoint()
            if (newPoint != null) {
                annotation?.apply {
                    point = newPoint
                    annotationManager?.update(this)
                }
                arrowAnnotation?.apply {
                    point = newPoint
                    annotationManager?.update(this)
                }
                infoBelowDrawer?.let {
                    val belowOffset = computeInfoOffset(it)
                    var infoAnnotationCreated = false
                    // If the drawer was set while the position was still null, setInfoBelowDrawer
                    // skipped creating this annotation, so it is created here on the first known
                    // position.
                    if (infoAnnotation == null) {
                        infoAnnotation = annotationManager?.create(
                            PointAnnotationOptions()
                                .withSymbolSortKey(zIndex.toDouble())
                                .withIconImage(infoImageId)
                                .withIconAnchor(IconAnchor.TOP)
                                .withIconOffset(listOf(0.0, belowOffset))
                                .withDraggable(isDraggable)
                                .withPoint(newPoint),
                        )
                        infoAnnotationCreated = true
                    } else {
                        infoAnnotation!!.apply {
                            point = newPoint
                            iconOffset = listOf(0.0, belowOffset)
                            annotationManager?.update(this)
                        }
                    }
                    // The bitmap is regenerated on every update and added under the same id, which
                    // replaces the previous image.
                    val bitmap =
                        it.generateBitmap(infoAnnotationCreated)
                    if (bitmap != null) {
                        map?.getStyle {
                            it.addImage(infoImageId, bitmap)
                        }
                    }
                }
            }
        }
    }

    override fun remove() {
        // Removal goes through the map component, keyed by the journey, not through this marker's
        // own removeAnnotations.
        mapComponent.removeMarker(params.journey)
    }

    override fun setSelected(isSelected: Boolean, context: Context) {
        // The comparison has to happen before the base call. Images are rebuilt only when the
        // selection really changes and the annotations already exist.
        val selectionChanged = this.isSelected != isSelected
        super.setSelected(isSelected, context)
        if (selectionChanged && annotationsCreated) addStyleImages(context)
    }

    fun attach(
        context: Context,
        mapboxMap: MapboxMap?,
        annotationManager: PointAnnotationManager?,
    ) {
        // If either argument is null, nothing is stored or created.
        if (annotationManager == null || mapboxMap == null) return
        this.map = mapboxMap
        map?.getStyle { style ->
            this.annotationManager = annotationManager
            addStyleImages(context)
            annotation = annotationManager.create(
                PointAnnotationOptions()
                    .withSymbolSortKey(zIndex.toDouble())
                    .withIconImage(internalId)
                    .withData(
                        AdditionalMarkerData(internalId).toJsonObject(),
                    )
                    .withDraggable(isDraggable)
                    .apply {
                        // The initial point is the journey's last stop, not the current position.
                        // If any link in the chain is null, no point is set, and setPosition later
                        // moves the annotation to the live position.
                        params.journey.lastStop
                            ?.location?.geoPoint?.toPoint()?.let {
                                this.withPoint(it)
                            }
                    },
            )
            arrowAnnotation = annotationManager.create(
                PointAnnotationOptions()
                    .withSymbolSortKey(zIndex.toDouble() - 0.000390625f) // below the normal icon
                    .withIconImage(arrowImageId)
                    .withIconRotate(computeArrowRotation())
                    .withData(AdditionalMarkerData(internalId).toJsonObject())
                    .withDraggable(isDraggable)
                    .apply {
                        params.journey.lastStop
                            ?.location?.geoPoint?.toPoint()?.let {
                                this.withPoint(it)
                            }
                    },
            )
            annotationsCreated = true
        }
    }

    fun addStyleImages(context: Context) {
        // When selected, the arrow image is replaced by createSelectedLivemapBitmap's version of
        // the arrow, and otherwise by the plain arrow. The icon image is re-added unchanged each
        // time, and either bitmap being null skips its image.
        map?.getStyle { style ->
            if (isSelected) {
                arrowBitmap?.let {
                    style.addImage(
                        arrowImageId,
                        createSelectedLivemapBitmap(context, it),
                    )
                }
            } else arrowBitmap?.let { style.addImage(arrowImageId, it) }
            iconBitmap?.let { style.addImage(internalId, it) }
        }
    }
}
