package talnolor

import android.app.Application
import androidx.lifecycle.LiveData
import de.talnolor.utils.livedata.Event

class RmvHistoryViewModel(application: Application) : xc(application) {
    lateinit var source: HistorySource
    lateinit var historySeq: LiveData<*>
    val historyRepository: LocationHistoryRepository = LocationHistoryRepository.getInstance(application)

    private val _entries = k04<Event<Unit>>()
    /**
     * The public properties return the same instances as the private fields.
     */
    val entries: k04<Event<Unit>> = _entries

    private val _status = k04<Event<UndoEntry>>()
    val status: k04<Event<UndoEntry>> = _status
}
