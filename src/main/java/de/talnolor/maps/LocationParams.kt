/*
 * Holds everything needed to draw one map location as a marker: icon resource or bitmap, anchor,
 * priority, title, appearance, selection and any clustered locations. Most display fields are
 * mutable so callers can adjust a marker after building it. The stored zIndex defaults to the
 * location's own z-index plus a base of 1009; incZIndex adds to it and setZIndexOffset replaces it
 * with offset plus 1009. For example, setZIndexOffset(5) gives 1014 and drops the location's
 * z-index. rmvZIndex is a separate value computed on each read and never stored.
 */
package de.talnolor.maps

import android.graphics.Bitmap
import android.graphics.PointF
import androidx.annotation.DrawableRes
import de.talnolor.data.Location
import talnolor.MarkerSizeCalculator
import talnolor.StyledMarkerAppearance

data class LocationParams @JvmOverloads constructor(
    val location: Location,
    @param:DrawableRes val resource: Int = 0,
    val type: LocationParamsType,
    var bitmap: Bitmap? = null,
    var anchor: PointF = PointF(0.5f, 0.5f),
    var iconPriority: Int = PRIORITY_NORMAL,
    var zIndex: Float = location.zIndex + 1009f,
    var title: String? = location.name,
    var markerAppearance: StyledMarkerAppearance? = null,
    val selected: Boolean = false,
    val clusteredLocations: List<Location> = emptyList<Location>(),
    var showTitle: Boolean = false,
    /**
     * Whether this marker is clickable
     */
    val clickable: Boolean = true,
) {

    /**
     * Z-index of the marker, derived from its selection state, its type and the kind of its location
     */
    @get:JvmName("getRmvZIndex")
    val rmvZIndex: Float
        get() = if (this.selected) {
             // Selection wins over every type, so a selected cluster or station also gets 10000.
             10000f
        } else when (this.type) {
            // Clusters sit just above station markers, 1110 against 1100.
            LocationParamsType.CLUSTER -> 1110f
            LocationParamsType.RMV_MCP_STATION -> 1100f
            LocationParamsType.FAVORITE ->  when (location.type) {
                // The extra 100 keeps a type-1 favorite above a NORMAL type-1 marker with the same
                // scale.
                1 -> (MarkerSizeCalculator.getMarkerScale(this)
                    + 100f)
                2 -> 1000f
                else -> 10f
            }
            LocationParamsType.NORMAL -> when (location.type) {
                1 -> MarkerSizeCalculator.getMarkerScale(this)
                // A NORMAL location of type 9 gets the same 1100 as an RMV_MCP_STATION marker.
                9 -> 1100f
                else -> 10f
            }
            else -> 10f
        }

    /**
     * Increase the z-Index by this value
     * @param zOffset the offset to be added
     */
    fun incZIndex(zOffset: Float) = apply { zIndex += zOffset }

    /**
     * Set the given zOffset as the offset of this marker
     * @param zOffset the new zOffset for this marker
     */
    fun setZIndexOffset(zOffset: Float) = apply { zIndex = zOffset + 1009 }

    // showTitle is not part of equality; the location's icon name is
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison makes null and any subclass unequal.
        if (LocationParams::class.java != other?.javaClass) return false
        other as LocationParams
        // The icon names are compared on top of the location's own equals, so two locations equal
        // by that equals still differ if their icon names differ.
        if (location != other.location || location.iconName != other.location.iconName) return false
        if (resource != other.resource) return false
        if (type != other.type) return false
        if (bitmap != other.bitmap) return false
        if (anchor != other.anchor) return false
        if (iconPriority != other.iconPriority) return false
        if (zIndex != other.zIndex) return false
        if (title != other.title) return false
        if (markerAppearance != other.markerAppearance) return false
        if (selected != other.selected) return false
        if (clusteredLocations != other.clusteredLocations) return false
        return clickable == other.clickable
    }

    override fun hashCode(): Int {
        // The icon name is not hashed, but equal objects must have equal locations, so their
        // hashes still match.
        var result = location.hashCode()
        result = 31 * result + resource
        result = 31 * result + type.hashCode()
        result = 31 * result + (bitmap?.hashCode() ?: 0)
        result = 31 * result + anchor.hashCode()
        result = 31 * result + iconPriority
        result = 31 * result + zIndex.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (markerAppearance?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        result = 31 * result + clusteredLocations.hashCode()
        result = 31 * result + clickable.hashCode()
        return result
    }

    companion object {
        const val PRIORITY_NORMAL = 1000
        const val PRIORITY_IMPORTANT = 2000
        const val PRIORITY_CRITICAL = 4000
    }

}
