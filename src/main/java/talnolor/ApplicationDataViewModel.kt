/*
 * Exposes the DEFAULT entry of the application data store's preferences as LiveData, re-reading it
 * on each store emission and running in the view model's coroutine scope.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.mapLatest

class ApplicationDataViewModel(application: Application) : AndroidViewModel(application) {
    val liveData = ApplicationDataStore.getInstance(application).data
        .mapLatest { preferences -> preferences.get(ApplicationDataStore.DEFAULT) }.asLiveData(viewModelScope.coroutineContext)
}
