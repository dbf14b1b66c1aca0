/*
 * Runs a location search by opening a search fragment through the view navigation, and reports the
 * picked location back over a fragment-result channel keyed by requestKey. askForLocation tags the
 * fragment's arguments with requestKey and the caller's requestId. setLocationListener registers a
 * listener under the same key, bound to lifecycleOwner, and onLocationSearchResult unpacks the
 * bundle that arrives there. refineLocation skips the fragment and delivers a given location under
 * that key directly.
 */
package talnolor

import android.os.Bundle
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.Location
import de.talnolor.locationsearch.LocationSearch
import de.talnolor.utils.getLocation

/**
 * A [LocationSearch] implementation that shows a [LocationSearchFragment2] fragment.
 *
 * @see LocationSearchArguments
 */
class FragmentLocationSearch(
    @JvmField val viewNavigation: TalnolorViewNavigation,

    @JvmField val lifecycleOwner: LifecycleOwner,

    @JvmField val requestKey: String

) : LocationSearch {

    override fun askForLocation(requestParams: LocationSearchParams, locationQuery: String?, requestId: Int) {
        val locationSearch = LocationSearchFragment2()
        val config = LocationSearchConfig.of(requestParams)
        // A null query leaves whatever initial text LocationSearchConfig.of set.
        if (locationQuery != null) config.initialText = locationQuery
        LocationSearchArguments.setup(locationSearch, config, requestKey, requestId)
        val title = requestParams.title
        // A null title keeps the fragment's own title.
        if (title != null)
            locationSearch.setTitle(title)
        viewNavigation.navigate(locationSearch, null, 7)
    }

    override fun setLocationListener(listener: LocationSearch.LocationListener?) {
        // A null listener returns before registering, so no result handler is added.
        val callback = listener ?: return
        FragmentResultManager.register(requestKey, lifecycleOwner) { requestKey, result ->
            onLocationSearchResult(
                callback,
                requestKey,
                result
            )
        }
    }

    override fun refineLocation(location: Location, requestId: Int) {
        // The result carries this instance's requestKey, so a listener set through setLocationListener
        // receives it.
        LocationResultHelper.deliver(viewNavigation, location, ResultTarget(requestKey, requestId), 0, 0)
    }

    companion object {
        @JvmStatic
        fun onLocationSearchResult(callback: LocationSearch.LocationListener, requestKey: String, result: Bundle) {
            // A bundle without a ResultId reads as 0, and that 0 is still passed to the listener.
            val resultId = result.getInt("LocationSearch.ResultId", 0)
            // A cancelled search hands the listener nothing.
            if (!result.getBoolean("LocationSearch.Canceled")) {
                val location = result.getLocation("LocationSearch.ResultLocation")
                // A result that is not cancelled but holds no location is dropped too.
                if (location != null) {
                    callback.onLocationFound(location, resultId)
                }
            }
        }
    }

}
