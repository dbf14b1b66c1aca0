/*
 * Android view model that holds the location history repository, taken from
 * LocationHistoryRepository.getInstance with the application. It also holds two LiveData channels
 * of one-shot Event values: entries carries Unit signals and status carries an UndoEntry.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.LiveData
import de.talnolor.utils.livedata.Event
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class RmvHistoryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Both lateinit properties must be assigned before they are first read; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var source: HistorySource
    lateinit var historySeq: LiveData<*>
    val historyRepository: LocationHistoryRepository = LocationHistoryRepository.getInstance(application)

    private val _entries = MutableLiveData<Event<Unit>>()
    val entries: MutableLiveData<Event<Unit>> = _entries

    private val _status = MutableLiveData<Event<UndoEntry>>()
    val status: MutableLiveData<Event<UndoEntry>> = _status
}
