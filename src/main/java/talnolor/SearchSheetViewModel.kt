package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import de.talnolor.data.Location
import de.talnolor.data.Resource

/**
 * The view model of the map's search result sheet. The results live in the map screen's [JourneyDetailsViewModel3], so
 * a sheet built again after the view is recreated shows the same list.
 */
class SearchSheetViewModel(
    val mapScreenViewModel: JourneyDetailsViewModel3,
    application: Application,
) : AndroidViewModel(application) {

    /** The result list to show. */
    val searchResult: LiveData<Resource<List<Location>>?> get() = mapScreenViewModel.searchResult

    /** True until a result that is no longer loading has arrived; the sheet shows its progress meanwhile. */
    var isLoading: Boolean = true

    /** Selecting a result selects it on the map, which opens its location sheet. */
    fun onResultSelected(location: Location) {
        mapScreenViewModel.selectLocation(location)
    }
}
