/*
 * Picks the location service for the app. When the fake-GPS flag is on and both coordinate
 * preferences parse, it returns a fixed-position service that wraps the real one. Otherwise it
 * returns the real service: a shared fused service when Play services report success, else a
 * legacy one.
 */
package de.talnolor.positioning

import android.content.Context
import talnolor.FeatureFlags
import talnolor.FusedLocationService
import talnolor.LegacyLocationService
import com.google.android.gms.common.GoogleApiAvailability

object LocationServiceFactory {

    @JvmStatic
    fun getLocationService(context: Context): LocationService {
        // Only the application context is passed on, because the services it feeds can outlive any
        // activity.
        val applicationContext = context.applicationContext

        if (FeatureFlags.isEnabled("gps_fake_enable")) {
            var lat: Double? = null
            var lng: Double? = null
            try {
                // Commas become dots, so "52,5" parses as 52.5; a missing key or unparsable text
                // leaves lat null.
                lat = FeatureFlags.getPreferences()["gps_fake_lat"]!!.replace(",", ".").toDouble()
            } catch (e: Exception) {
                FeatureFlags.getPreferences()["gps_fake_lat"]
            }
            try {
                lng = FeatureFlags.getPreferences()["gps_fake_lon"]!!.replace(",", ".").toDouble()
            } catch (e: Exception) {
                FeatureFlags.getPreferences()["gps_fake_lon"]
            }
            // Both coordinates must parse; if either fails, the real service is returned instead.
            if (lat != null && lng != null) {
                return FixedPositionLocationService(
                    applicationContext,
                    createLocationService(applicationContext),
                    lat, lng
                )
            }
        }

        return createLocationService(applicationContext)
    }

    private fun createLocationService(applicationContext: Context): LocationService {
        // Zero is the Play services success code; any other status falls back to the legacy
        // service.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == 0) {
            val context = applicationContext.applicationContext
            // Locking on the class ensures concurrent first calls create only one shared fused
            // instance.
            synchronized(FusedLocationService::class.java) {
                if (FusedLocationService.instance == null) {
                    FusedLocationService.instance = FusedLocationService(context)
                }
            }
            return FusedLocationService.instance!!
        }
        return LegacyLocationService.create(applicationContext)
    }
}
