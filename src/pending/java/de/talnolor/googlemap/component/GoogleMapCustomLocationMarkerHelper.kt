/*
 * Draws the user's position with a custom bitmap marker and an accuracy circle in place of the
 * map's built-in location layer. start adds both overlays hidden and hands updateLocation to the
 * rotation tracker, which then moves, rotates and reveals them on each fix. stop removes the
 * overlays and restores the built-in layer. The nullable overlay fields act as session state:
 * start does nothing while a marker exists, and stop clears them so a later start can rebuild.
 */
package de.talnolor.googlemap.component

import android.Manifest
import android.graphics.Bitmap
import android.location.Location
import androidx.core.graphics.ColorUtils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import de.talnolor.maps.component.BearingUpdateMode
import de.talnolor.utils.AppUtils
import talnolor.CircleDelegate
import talnolor.MarkerDelegate

class GoogleMapCustomLocationMarkerHelper(val icon: Bitmap, val size: Int) : GoogleMapMyLocationMarkerRotationHelper() {
    private var marker: MarkerDelegate? = null
    private var accuracyCircle: CircleDelegate? = null

    /**
     * The circle radius follows the reported accuracy in metres, so a 12.5 m accuracy gives a 12.5
     * m circle.
     */
    private fun updateLocation(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        marker?.run {
            position = latLng
            rotation = location.bearing
            isVisible = true
        }
        accuracyCircle?.run {
            center = latLng
            radius = location.accuracy.toDouble()
            isVisible = true
        }
    }

    override fun start() {
        // This guard keeps a repeated start from adding duplicate overlays.
        if (marker != null) {
            return
        }

        // The built-in dot is turned off so two position indicators never show at once.
        mapComponent.isMyLocationEnabled = false
        marker = mapComponent.addMarker(MarkerOptions().apply {
            icon(BitmapDescriptorFactory.fromBitmap(this@GoogleMapCustomLocationMarkerHelper.icon))
            // Centring the anchor puts the icon's middle on the coordinate, which matters because
            // the marker rotates.
            anchor(0.5f, 0.5f)
            draggable(true)
            zIndex(10000f)
            position(LatLng(0.0, 0.0))
            // The marker starts at a placeholder (0,0) and stays hidden until the first fix.
            visible(false)
        })
        accuracyCircle = mapComponent.addCircle(com.google.android.gms.maps.model.CircleOptions().apply {
            // size serves as the circle colour. Its fill uses alpha 50 of 255, roughly 20 percent
            // opacity.
            fillColor(ColorUtils.setAlphaComponent(size, 50))
            strokeWidth(2.5f)
            strokeColor(size)
            // At z-index 10001, the circle draws above the marker at 10000.
            zIndex(10001f)
            center(LatLng(0.0, 0.0))
            visible(false)
        })

        rotationTracker?.let {
            it.useCompassBearing = true
            it.setLocationCallback(::updateLocation)
        }
    }

    override fun stop() {
        context?.let {
            // The built-in layer comes back only when fine location permission is held. Without a
            // context it stays off.
            if (AppUtils.hasPermission(it, Manifest.permission.ACCESS_FINE_LOCATION))
                mapComponent.isMyLocationEnabled = true
        }
        rotationTracker?.deactivate()
        marker?.hideInfoWindow()
        marker?.remove()
        // Clearing the field lets start run again.
        marker = null
        accuracyCircle?.remove()
        accuracyCircle = null
    }

    /**
     * This override has no effect, because rotation comes only from each fix's bearing in
     * updateLocation.
     */
    override fun setBearingUpdateMode(bearingUpdateMode: BearingUpdateMode?) {
    }
}
