/*
 * Checks that the location service from LocationServiceFactory, under Robolectric, hands a
 * single-position request exactly one position and then drops the request. setUp installs the
 * storage that AppStats reads and grants both location permissions. The test registers a listener
 * that collects every position it gets and feeds two GPS positions through the shadow
 * LocationManager. It runs the main looper after each so queued callbacks are delivered, then
 * asserts that only the first arrived and that the request left the service's map.
 */
package de.talnolor.positioning

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talnolor.AndroidStorageFactory
import talnolor.AppStats
import talnolor.LocationRequest2

/**
 * My position (the map's "centre on my position"): without Play services the factory's service reads Android's
 * LocationManager; a single-fix search hands the first fix to its listener and then ends, so a later fix is not
 * delivered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LocationServiceFactoryTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Each test installs the app's storage before it asks the factory for a service.
        AppStats.instance = AndroidStorageFactory(context)
        // Both fine and coarse permissions are granted on the shadow application, so the
        // platform's location calls are not refused.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Builds a GPS-provider position with an accuracy of 12 metres and the current time, and the
     * first assertion on accuracy reads the 12 back.
     */
    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 12f
        time = System.currentTimeMillis()
    }

    @Test
    fun singleFixSearchDeliversTheFirstPositionAndEnds() {
        val service = LocationServiceFactory.getLocationService(context)
        val found = mutableListOf<GeoPositioning>()
        val request = LocationRequest2(object : PositioningListener {
            override fun onLocationFound(newGPS: GeoPositioning) {
                found += newGPS
            }

            override fun onError(errType: PositioningListener.ErrorType) = Unit

            override fun onTimeout() = Unit
        })

        service.requestLocation(request)
        val locationManager = shadowOf(context.getSystemService(LocationManager::class.java))
        // First position: idling the main looper afterwards runs the listener callback that was
        // posted for it.
        locationManager.simulateLocation(fix(50.1109, 8.6821))
        shadowOf(Looper.getMainLooper()).idle()
        // A second position at other coordinates; if the request were still registered it would
        // add a second entry to found.
        locationManager.simulateLocation(fix(50.0, 8.0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, found.size)
        // The 1e-6 tolerance allows for rounding between the double given and the value
        // GeoPositioning reports.
        assertEquals(50.1109, found[0].latitudeDouble, 1e-6)
        assertEquals(12, found[0].accuracy)
        // Ending the search also removes the request from the service's requests map.
        assertFalse(service.requests.containsKey(request))
    }
}
