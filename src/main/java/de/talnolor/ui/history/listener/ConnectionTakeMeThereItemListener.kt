/*
 * Starts a connection search to a tapped "take me there" candidate. If location permissions are
 * granted and the location service is on, the current position becomes the origin and the search
 * starts at once. Otherwise, if the candidate has a location, that target is kept serialized in
 * predefinedTarget and a location search screen opens so the user can pick an origin. The picked
 * origin comes back through LocationSearchResultListener, which is registered under the key
 * "takeMeThereLocationStarter" once the lifecycle owner reaches CREATED. Every selection also
 * saves the candidate on a background coroutine.
 */
package de.talnolor.ui.history.listener

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.ui.takemethere.view.TakeMeThereView
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.getLocation
import talnolor.AppConfig
import kotlinx.coroutines.CoroutineScope
import talnolor.Dispatchers2
import talnolor.ResultListener
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import talnolor.LocationSearchFragment2
import talnolor.LocationSearchArguments
import talnolor.LocationSearchConfig
import talnolor.LocationSearchParams
import talnolor.SmartLocationSaveHandler
import kotlinx.coroutines.launch
import talnolor.startConnectionSearch

class ConnectionTakeMeThereItemListener(private val context: Context, private val navigation: TalnolorViewNavigation,
                                        lifecycleOwner: LifecycleProvider, private val requestCode: Int) : TakeMeThereView.ItemSelectedListener {

    /**
     * Persists each selected candidate; it is created in init right after the lifecycle observer
     * is added.
     */
    private val candidateHandler: SmartLocationSaveHandler

    /** The candidate an origin is being searched for (the app's search gives back only an Int result id). */
    private var predefinedTarget: String? = null

    init {
        observeLifecycle(lifecycleOwner)
        candidateHandler = SmartLocationSaveHandler(context)
    }

    override fun onItemSelected(itemView: View?, candidate: SmartLocationCandidate) {
        val permissionChecker = LocationPermissionChecker(context)

        // Both checks must pass before the current position is used as origin; failing either one
        // falls through to the manual origin search.
        if (permissionChecker.areAllPermissionsGranted() && LocationServiceFactory.getLocationService(context).isLocationServiceEnabled) {
            val originLocation = LocationUtils.createCurrentPosition(context)
            val destinationLocation = candidate.location
            // With the config flag on (its default is true), the request gets a null calendar;
            // with it off, it gets a new MyCalendar.
            val calendar = if (AppConfig.instance.getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) null else MyCalendar()
            val params = TalnolorConnectionRequestParams(originLocation, destinationLocation, calendar)
            startConnectionSearch(navigation, params, requestCode)
        } else if (candidate.location != null) {
            // The bundle returned by the search carries only the origin, so the target must
            // survive here until notifyResult deserializes it.
            predefinedTarget = candidate.location!!.serialize()
            val searchFragment = LocationSearchFragment2()
            val locationSearchParams = LocationSearchParams().apply {
                hint = context.getString(R.string.haf_hint_start)
                useCurrentLocation = true
                useVoiceInput = true
            }
            // This request key must equal the key registered in observeLifecycle, or the search
            // result never reaches LocationSearchResultListener.
            LocationSearchArguments.put(searchFragment, LocationSearchConfig.of(locationSearchParams), "takeMeThereLocationStarter", 0)
            navigation.changeView(searchFragment, 7)
        }
        val handler = candidateHandler
        // The save runs on the background dispatcher so the click does not wait on it; it happens
        // whichever branch above ran, even when the candidate has no location.
        CoroutineScope(Dispatchers2.background()).launch { handler.save(candidate) }
    }

    private fun observeLifecycle(lifecycleOwner: LifecycleProvider) {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            /**
             * Once the owner is created, stops observing and registers for the location search result
             * at the fragment result manager.
             */
            override fun onStateChanged(source: LifecycleProvider, event: Lifecycle.Event) {
                // The observer removes itself before registering, so the result listener is
                // registered only once per lifecycle owner.
                if (event.targetState.isAtLeast(Lifecycle.State.CREATED)) {
                    lifecycleOwner.lifecycle.removeObserver(this)
                    FragmentResultManager.register("takeMeThereLocationStarter", lifecycleOwner, LocationSearchResultListener())
                }
            }
        })
    }

    /**
     * Ignores canceled searches and results without an origin; otherwise it searches from the
     * chosen origin to the stored target, using the same calendar rule as onItemSelected.
     */
    inner class LocationSearchResultListener : ResultListener {
        override fun notifyResult(requestKey: String, bundle: Bundle) {
            if (bundle.getBoolean("LocationSearch.Canceled")) {
                return
            }
            val originLocation = bundle.getLocation("LocationSearch.ResultLocation")
            val id = Location.deserialize(predefinedTarget)
            if (originLocation != null) {
                val calendar = if (AppConfig.instance.getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) null else MyCalendar()
                val params = TalnolorConnectionRequestParams(originLocation, id, calendar)
                startConnectionSearch(navigation, params, requestCode)
            }
        }
    }

}
