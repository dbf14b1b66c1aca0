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

    override fun showSearch(config: SearchConfig, hint: String?, resultId: Int) {
        val locationSearch = LocationSearchFragment2()
        // Arguments are attached before the fragment is shown, so it starts with the config,
        // request key and result id.
        LocationSearchArguments.setup(locationSearch, config, requestKey, resultId)
        // A null hint keeps the fragment's own title.
        if (hint != null)
            locationSearch.title = hint
        viewNavigation.navigate(locationSearch, null, 7)
    }

    override fun search(callback: LocationSearch.Callback) {
        // The registration is bound to lifecycleOwner. Results posted under requestKey are passed
        // on to callback.
        FragmentResultManager.register(requestKey, lifecycleOwner) { requestKey, result ->
            onLocationSearchResult(
                callback,
                requestKey,
                result
            )
        }
    }

    override fun returnLocation(location: Location, resultId: Int) {
        // The result carries this instance's requestKey, so a callback registered through search
        // receives it.
        deliverLocationResult(viewNavigation, location, LocationResult(requestKey, resultId), 0, false)
    }

    companion object {
        @JvmStatic
        fun onLocationSearchResult(callback: LocationSearch.Callback, requestKey: String, result: Bundle) {
            // A missing result id reads as 0.
            val resultId = result.getInt("LocationSearch.ResultId", 0)
            // Cancelling hands the callback a null location together with the result id.
            if (result.getBoolean("LocationSearch.Canceled")) {
                callback.returnLocation(null, resultId)
            } else {
                val location = result.getLocation("LocationSearch.ResultLocation")
                // A result that is neither cancelled nor carries a location does not call the
                // callback at all.
                if (location != null) {
                    callback.returnLocation(location, resultId)
                }
            }
        }
    }

}
