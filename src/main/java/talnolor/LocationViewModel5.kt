/*
 * Holds the selected location and derives LiveData for its history entries and its title from it.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import de.talnolor.data.Location

class LocationViewModel5(application: Application) : AndroidViewModel(application) {
    val repository = HistoryRepository2.getInstance(application)

    val locationSelection = MutableLiveData<Location?>()

    /**
     * Each new selection switches the history source to the query for its history key; a null
     * selection gives an empty LiveData that never emits.
     */
    val locationHistory = locationSelection.switchMap { location ->
        location?.let {
            repository.entryDao.getByHistoryKey(location.historyKey).asLiveData(viewModelScope.coroutineContext)
        } ?: MutableLiveData()
    }

    val locationTitles = locationSelection.map (LocationTitleMapper)
}
