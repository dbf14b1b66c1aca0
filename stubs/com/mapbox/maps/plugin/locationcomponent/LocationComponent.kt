// Stand-in for the Mapbox maps SDK's location component (com.mapbox.maps.plugin.locationcomponent; the Mapbox
// maps SDK is not served here): keeps the puck settings, takes positions from its location provider (by
// default Android's LocationManager) and tells whether the puck lies under a tapped point. It draws nothing.
package com.mapbox.maps.plugin.locationcomponent

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings2
import kotlin.math.abs

/**
 * Only positions and accuracy are ever delivered. The default provider sends no bearing, and the
 * plugin's bearing, accuracy and animator callbacks do nothing, whereas the SDK animates the puck,
 * its bearing and its accuracy ring from them. updateSettings2 only stores its settings.
 */
interface LocationConsumer {
    fun onLocationUpdated(location: Array<Point>, options: ((ValueAnimator) -> Unit)? = null)
    fun onBearingUpdated(bearing: DoubleArray, options: ((ValueAnimator) -> Unit)? = null)
    fun onPuckLocationAnimatorDefaultOptionsUpdated(options: (ValueAnimator) -> Unit)
    fun onPuckBearingAnimatorDefaultOptionsUpdated(options: (ValueAnimator) -> Unit)
}

interface LocationConsumer2 : LocationConsumer {
    fun onAccuracyRadiusUpdated(radius: DoubleArray, options: ((ValueAnimator) -> Unit)? = null)
    fun onPuckAccuracyRadiusAnimatorDefaultOptionsUpdated(options: (ValueAnimator) -> Unit)
}

interface LocationProvider {
    fun registerLocationConsumer(locationConsumer: LocationConsumer)
    fun unRegisterLocationConsumer(locationConsumer: LocationConsumer)
}

fun interface PuckLocatedAtPointListener {
    fun onResult(isPuckLocatedAtPoint: Boolean)
}

interface LocationComponentPlugin2 {
    var layerAbove: String?
    val locationProvider: LocationProvider?
    fun setLocationProvider(locationProvider: LocationProvider)
    fun updateSettings(block: LocationComponentSettings.() -> Unit)
    fun updateSettings2(block: LocationComponentSettings2.() -> Unit)
    fun isLocatedAt(point: Point, listener: PuckLocatedAtPointListener)
}

/**
 * The SDK's default provider: the last known and then updated positions of Android's GPS and network
 * providers, while it has consumers and the app holds a location permission.
 */
internal class DefaultLocationProvider(private val context: Context) : LocationProvider, LocationListener {
    private val consumers = LinkedHashSet<LocationConsumer>()
    private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private fun permitted() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        val first = consumers.isEmpty()
        consumers.add(locationConsumer)
        val manager = locationManager ?: return
        if (!permitted()) return
        try {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { manager.isProviderEnabled(it) }
                .also { providers ->
                    providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                        ?.let { locationConsumer.onLocationUpdated(arrayOf(Point.fromLngLat(it.longitude, it.latitude)), null) }
                    if (first) providers.forEach { manager.requestLocationUpdates(it, 1000L, 0f, this, Looper.getMainLooper()) }
                }
        } catch (e: SecurityException) {
            // the permission went away in between: no positions
        }
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        consumers.remove(locationConsumer)
        if (consumers.isEmpty()) locationManager?.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        val point = Point.fromLngLat(location.longitude, location.latitude)
        ArrayList(consumers).forEach {
            it.onLocationUpdated(arrayOf(point), null)
            if (location.hasAccuracy() && it is LocationConsumer2) it.onAccuracyRadiusUpdated(doubleArrayOf(location.accuracy.toDouble()), null)
        }
    }
}

internal class LocationComponentPluginImpl(private val mapView: MapView) : LocationComponentPlugin2, LocationConsumer2 {
    private val settings = LocationComponentSettings()
    private val settings2 = LocationComponentSettings2()
    private var provider: LocationProvider = DefaultLocationProvider(mapView.context)
    private var registered = false
    private var lastPoint: Point? = null

    override var layerAbove: String?
        get() = settings.layerAbove
        set(value) { settings.layerAbove = value }

    override val locationProvider: LocationProvider get() = provider

    override fun setLocationProvider(locationProvider: LocationProvider) {
        if (registered) provider.unRegisterLocationConsumer(this)
        registered = false
        provider = locationProvider
        updateRegistration()
    }

    override fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        settings.block()
        updateRegistration()
    }

    override fun updateSettings2(block: LocationComponentSettings2.() -> Unit) = settings2.block()

    private fun updateRegistration() {
        if (settings.enabled && !registered) {
            registered = true
            provider.registerLocationConsumer(this)
        } else if (!settings.enabled && registered) {
            registered = false
            provider.unRegisterLocationConsumer(this)
            lastPoint = null
        }
    }

    /** True when the shown puck's icon (or 24 dp around it) covers the point; answered on the main thread. */
    override fun isLocatedAt(point: Point, listener: PuckLocatedAtPointListener) {
        // The SDK checks the puck as rendered on the map. Here only the top image's size around
        // the last received point counts; the bearing and shadow images and the scale expression
        // are not considered.
        val puck = lastPoint
        val result = if (puck == null || !settings.enabled) false else {
            val map = mapView.getMapboxMap()
            val a = map.pixelForCoordinate(puck)
            val b = map.pixelForCoordinate(point)
            val image = (settings.locationPuck as? LocationPuck2D)?.topImage
            val density = mapView.resources.displayMetrics.density
            val halfWidth = (image?.intrinsicWidth?.takeIf { it > 0 } ?: (24 * density).toInt()) / 2.0
            val halfHeight = (image?.intrinsicHeight?.takeIf { it > 0 } ?: (24 * density).toInt()) / 2.0
            abs(a.x - b.x) <= halfWidth && abs(a.y - b.y) <= halfHeight
        }
        Handler(Looper.getMainLooper()).post { listener.onResult(result) }
    }

    override fun onLocationUpdated(location: Array<Point>, options: ((ValueAnimator) -> Unit)?) {
        location.lastOrNull()?.let { lastPoint = it }
    }

    override fun onBearingUpdated(bearing: DoubleArray, options: ((ValueAnimator) -> Unit)?) {}
    override fun onPuckLocationAnimatorDefaultOptionsUpdated(options: (ValueAnimator) -> Unit) {}
    override fun onPuckBearingAnimatorDefaultOptionsUpdated(options: (ValueAnimator) -> Unit) {}
    override fun onAccuracyRadiusUpdated(radius: DoubleArray, options: ((ValueAnimator) -> Unit)?) {}
    override fun onPuckAccuracyRadiusAnimatorDefaultOptionsUpdated(options: (ValueAnimator) -> Unit) {}
}

val MapView.location2: LocationComponentPlugin2
    get() = plugin("location") { LocationComponentPluginImpl(this) }

object LocationComponentUtils {
    /** The SDK's default 2D puck (its drawables are not here, so an empty puck). */
    @JvmStatic
    fun createDefault2DPuck(plugin: LocationComponentPlugin2, context: Context, withBearing: Boolean): LocationPuck2D = LocationPuck2D()
}
