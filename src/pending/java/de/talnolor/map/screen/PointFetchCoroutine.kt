/*
 * Turns a tapped geo point into a location by reverse lookup, then hands it to
 * PointSelectionCoroutine on the main thread. A config flag picks the lookup with or without HCI,
 * and either one runs on the IO dispatcher. The result sits in a Ref so the selection step can
 * swap in a modified copy.
 */
package de.talnolor.map.screen

import de.talnolor.app.MainConfig
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import talnolor.HciReverseLookupParams
import talnolor.NonHciReverseLocationLookup
import talnolor.ReverseLocationLookup
import talnolor.ReverseLookupParams
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun PointFetchCoroutine(
    mapScreen: MapScreen,
    geoPoint: GeoPoint,
    internetAvailable: Boolean,
    coroutineScope: CoroutineScope
) {
    val locationRef: Ref.ObjectRef<Location> = Ref.ObjectRef<Location>()
    // The context is read once before any dispatcher switch and goes into whichever params get
    // built.
    val requireContext = mapScreen.requireContext()
    val location: Location

    // The flag defaults to true, so the HCI lookup is used unless the config sets it to false.
    if (MainConfig.mainInstance.getBoolean("LOCATION_REVERSE_LOOKUP_USE_HCI", true)) {
        //choose location lookup via HCI
        val hciParams = HciReverseLookupParams(
            historyParameter = 4,
            context = requireContext,
            lookupGeoPoint = geoPoint,
            requestParams = null
        )
        location = withContext(Dispatchers.IO) {
            ReverseLocationLookup(
                locationLookupParams = hciParams
            )
        }
    } else {
        //choose location lookup without HCI
        val lookupParams = ReverseLookupParams(
            historyParameter = 4,
            context = requireContext,
            lookupGeoPoint = geoPoint,
            requestParams = null
        )
        location = withContext(Dispatchers.IO) {
            NonHciReverseLocationLookup(
                locationResultParams = lookupParams
            )
        }
    }

    locationRef.element = location

    // If the scope was cancelled during the lookup, the result is dropped and the screen is not
    // touched.
    if (coroutineScope.isActive) {
        // The selection step changes the screen and view model state, so it runs on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            PointSelectionCoroutine(
                hasInternetConnection = internetAvailable,
                mapScreen = mapScreen,
                locationRef = locationRef
            )
        }
    }
}
