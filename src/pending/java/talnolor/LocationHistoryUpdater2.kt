/*
 * Posts display fields on the view model for a location. A null location shows the current
 * location's name and posts lastName false. Otherwise the history entry under historyKey supplies
 * the icon, the alias or else the location's name, and the favorite flag.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import kotlinx.coroutines.flow.first

suspend fun updateLocationHistory(location: Location?, viewModel: FavoriteLocationViewModel) {
    if(location == null){
         viewModel.apply {
            viewModel.locationNameText.postValue(viewModel.currentLocation?.name)
            viewModel.lastName.postValue(false)
        }
    }else {
        viewModel.apply {
            // Only the flow's first value is read. A null entry leaves every field unposted, and
            // an entry of another type makes the cast below throw ClassCastException.
            viewModel.repository.locationHistoryDao.observeEntry(location.historyKey).first()?.let {
                it as RmvLocationHistoryEntry
                viewModel.favoriteName.postValue(
                    if (it.isFavorite) it.icon else it.icon
                )
                viewModel.locationNameText.postValue(
                    it.alias ?: it.location.name
                )
                viewModel.lastName.postValue(it.isFavorite)
            }
        }
    }
}
