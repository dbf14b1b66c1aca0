/*
 * Shows one location as a Mapbox point annotation whose icon, label and sort order come from
 * whichever LocationParams in a shared list has the highest iconPriority. attachToMap must run
 * first: it stores the map and annotation manager, registers the icon image in the style under the
 * marker's internal id and creates the annotation. Later selection and parameter changes work only
 * through those stored objects. addLocationParams and removeLocationParams edit the list and call
 * refreshParams. refreshParams recomputes icon, z-index, anchor, offsets and title, and sends one
 * update only if something changed.
 */
package de.talnolor.mapboxmap.marker

import android.content.Context
import android.graphics.Bitmap
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.utils.ColorUtils
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import de.talnolor.mapboxmap.intPxToDp
import de.talnolor.mapboxmap.toPoint
import de.talnolor.maps.LocationParams
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.marker.LiveMapMarkerInfoBelowDrawer
import de.talnolor.maps.utils.createSelectedBitmap
import de.talnolor.utils.GraphicUtils
import talnolor.DrawableUtils

class MapboxMapLocationMarker(
    private val mapComponent: MapComponent,
    private var locationParams: LocationParams,
    internalLocID: String
) :
    MapboxMapMarker(internalLocID) {

    private var map: MapboxMap? = null
    private var annotationManager: PointAnnotationManager? = null

    /**
     * Starts with the constructor params; refreshParams picks from this list, and once markInvalid
     * empties it the current locationParams are kept.
     */
    private val paramsList: MutableList<LocationParams> = mutableListOf(locationParams)
    private val textSize: Double = 12.0

    init {
        // A bitmap and a resource id can both be stored; addIconToStyle uses the bitmap when
        // present and falls back to the resource drawable only when it is null.
        locationParams.bitmap?.let { setIcon(it) }
        if (locationParams.resource != 0) {
            setIcon(locationParams.resource)
        }
        // The initial z-index comes from rmvZIndex, while deselecting in setSelected restores
        // zIndex instead.
        setZIndex(locationParams.rmvZIndex)
    }

    override fun getLocationParams(): LocationParams {
        return locationParams
    }

    override fun getJourneyParams(): NearbyJourneyParams? {
        return null
    }

    override fun getInfoBelowDrawer(): LiveMapMarkerInfoBelowDrawer? {
        return null
    }

    override fun setAdditionalInfosBelowVisible(visibility: Int, context: Context?) {
    }

    override fun setInfoBelowDrawer(drawer: LiveMapMarkerInfoBelowDrawer?) {
    }

    override fun setArrow(arrowIcon: Bitmap) {
    }

    @Synchronized
    fun addLocationParams(context: Context, locParams: LocationParams) {
        paramsList.add(locParams)
        refreshParams(context)
    }

    private fun getIconOffset(context: Context): List<Double> {
        // A non-zero resource id wins over the stored bitmap for measuring; with neither, the size
        // is 0 and the offset is zero.
        val drawable = if (getIconResId() != 0) {
            DrawableUtils.getDrawable(context, getIconResId())
        } else {
            null
        }

        val imageHeight: Float = if (drawable != null) {
            intPxToDp(drawable.intrinsicHeight)
        } else {
            getIcon()?.let { intPxToDp(it.height) } ?: 0f
        }

        val imageWidth: Float = if (drawable != null) {
            intPxToDp(drawable.intrinsicWidth)
        } else {
            getIcon()?.let { intPxToDp(it.width) } ?: 0f
        }

        // Shifts the centred image so the anchor point sits on the location, e.g. anchor (0.5,
        // 1.0) with a 20x40 image gives [0.0, -20.0], moving the image up by half its height.
        return listOf((0.5 - getAnchorX()) * imageWidth, (0.5 - getAnchorY()) * imageHeight)
    }

    private fun getTextOffset(context: Context): Double {
        val drawable = if (getIconResId() != 0) {
            DrawableUtils.getDrawable(context, getIconResId())
        } else {
            null
        }

        val imageHeight: Float = if (drawable != null) {
            intPxToDp(drawable.intrinsicHeight)
        } else {
            getIcon()?.let { intPxToDp(it.height) } ?: 0f
        }

        // The distance below the point is the icon's lower part plus a 2-unit gap, divided by
        // textSize to get text-size units, e.g. height 40 and anchorY 0.5 give (2 + 20) / 12 ≈
        // 1.83.
        return (2.0f + imageHeight * (1.0 - getAnchorY())) / textSize
    }

    @Synchronized
    fun removeLocationParams(context: Context, locParams: LocationParams?) {
        // A null argument is ignored and nothing is refreshed.
        if (locParams == null) return

        paramsList.remove(locParams)
        refreshParams(context)
    }

    fun attachToMap(
        context: Context,
        map: MapboxMap?,
        annotationManager: PointAnnotationManager?
    ) {
        // Without a geo point nothing is attached, so map and annotationManager stay null and
        // later updates do nothing.
        val geoPoint = locationParams.location.geoPoint ?: return

        if (map == null || annotationManager == null) {
            return
        }

        this.map = map
        this.annotationManager = annotationManager

        // The image is registered under the internal id that the annotation's iconImage refers to.
        map.getStyle { addIconToStyle(context, it) }

        val options = PointAnnotationOptions()
            .withPoint(geoPoint.toPoint())
            .withSymbolSortKey(getZIndex().toDouble())
            .withIconImage(getInternalId())
            .withData(AdditionalMarkerData(getInternalId()).toJsonObject())
            .withIconOffset(getIconOffset(context))
        options.textAnchor = TextAnchor.TOP
        options.textSize = textSize
        options.textColor = ColorUtils.colorToRgbaString(0xFF172B6C.toInt())
        options.textHaloColor = ColorUtils.colorToRgbaString(0xFFFFFFFF.toInt())
        // Scaled by screen density so the halo keeps the same visual width across displays.
        options.textHaloWidth = context.resources.displayMetrics.density * 1.0
        if (locationParams.showTitle) {
            options.textField = locationParams.title
            options.textOffset = listOf(0.0, getTextOffset(context))
        } else {
            options.textField = null
        }

        // Kept so that setSelected and refreshParams can change this annotation and push it
        // through annotationManager.update.
        setAnnotation(annotationManager.create(options))
    }

    fun removeIconFromStyle(style: Style) {
        style.removeStyleImage(getInternalId())
    }

    override fun remove() {
        mapComponent.removeMarker(locationParams.location)
    }

    override fun setSelected(value: Boolean, context: Context) {
        // Compared before super overwrites the selected flag; a call that repeats the current
        // state skips all map work.
        val updated = (isSelected() != value)
        super.setSelected(value, context)

        if (updated) {
            if (value) {
                // The selected marker gets a fixed raise over its zIndex, so it sorts above
                // unselected markers.
                setZIndex(locationParams.zIndex + 487.0f)
            } else {
                setZIndex(locationParams.zIndex)
            }

            getAnnotation()?.let {
                it.symbolSortKey = getZIndex().toDouble()
            }
            getAnnotation()?.let {
                annotationManager?.update(it)
            }

            // Re-registers the image because addIconToStyle now picks the selected or the normal
            // bitmap.
            map?.getStyle {
                addIconToStyle(context, it)
            }
        }

    }

    override fun markInvalid() {
        super.markInvalid()
        // After this, refreshParams finds an empty list and keeps the current params.
        paramsList.clear()
    }

    fun addIconToStyle(context: Context, style: Style) {
        if (isSelected()) {
            setIcon(createSelectedBitmap(context, locationParams))
        } else {
            locationParams.bitmap?.let { setIcon(it) }
            if (locationParams.resource != 0) {
                setIcon(locationParams.resource)
            }
        }

        // A selected marker uses its generated icon; otherwise the params bitmap, else the
        // resource drawable converted to a bitmap; with none of these, no image is added.
        var bmp = if (isSelected()) getIcon() else locationParams.bitmap
        if (bmp == null) {
            DrawableUtils.getDrawable(context, getIconResId())?.let {
                bmp = GraphicUtils.toBitmap(it)
            }
        }

        bmp?.let {
            style.addImage(getInternalId(), it)
        }
    }

    private fun refreshParams(context: Context) {
        val oldParams = locationParams
        // Measured with the old icon and anchor so it can be compared once the new params are
        // applied.
        val iconOffset = getIconOffset(context)

        // maxByOrNull returns the first entry when priorities tie and null when the list is empty.
        locationParams = paramsList.maxByOrNull { it.iconPriority } ?: locationParams

        // Does nothing once markInvalid has zeroed the hit count, or when the same params object
        // (identity) still wins.
        if (getHitCount() > 0 && locationParams !== oldParams) {
            if (isSelected()) {
                setIcon(createSelectedBitmap(context, locationParams))
            } else if (locationParams.bitmap != null) {
                setIcon(locationParams.bitmap)
            } else if (locationParams.resource != 0) {
                setIcon(locationParams.resource)
            }

            map?.getStyle {
                addIconToStyle(context, it)
            }

            var updateRequired = false

            if (getZIndex() != locationParams.rmvZIndex) {
                setZIndex(locationParams.rmvZIndex)
                updateRequired = true

                getAnnotation()?.let {
                    it.symbolSortKey = getZIndex().toDouble()
                }
            }

            // A changed anchor moves the icon offset; the offset comparison below may then set the
            // same value again, which is harmless.
            if (getAnchorX() != locationParams.anchor.x || getAnchorY() != locationParams.anchor.y) {
                setAnchor(locationParams.anchor.x, locationParams.anchor.y)
                updateRequired = true

                getAnnotation()?.let {
                    it.iconOffset = getIconOffset(context)
                }
            }

            val newIconOffset = getIconOffset(context)
            if (iconOffset != newIconOffset) {
                updateRequired = true
                getAnnotation()?.let {
                    it.iconOffset = newIconOffset
                }
            }

            // Text offset depends on anchorY, so a change of title visibility or vertical anchor
            // resets both text fields.
            if ((oldParams.showTitle != locationParams.showTitle)
                || (oldParams.anchor.y != locationParams.anchor.y)
            ) {
                updateRequired = true
                getAnnotation()?.let {
                    it.textField = if (locationParams.showTitle) locationParams.title else null
                }
                getAnnotation()?.let {
                    it.textOffset = listOf(0.0, getTextOffset(context))
                }
            }

            // All changes to the annotation are sent in a single update.
            if (updateRequired) {
                getAnnotation()?.let {
                    annotationManager?.update(it)
                }
            }
        }
    }
}
