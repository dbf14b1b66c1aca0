package talnolor

import de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment

class LocationSearchResultHandler(val locationSearch: RmvLocationRefinementFragment) :
    (Resource2<*>?) -> Unit {

    override operator fun invoke(result: Resource2<*>?) {
        // A null result or null data leaves the list unchanged. Data is assumed to be a list of
        // LocationHistoryItem.
        result?.data?.let {
            locationSearch.resultsList.setItems(it as List<LocationHistoryItem>)
        }
    }
}
