package talnolor

import android.app.Application
import androidx.lifecycle.LiveData

internal class RmvHistoryViewModel(application: Application) : xc(application) {
    lateinit var source: HistorySource
    lateinit var historySeq: LiveData<*>
    val historyRepository: LocationHistoryRepository = LocationHistoryRepository.getInstance(application)

    private val _entries = k04()
    /**
     * The public properties return the same instances as the private fields.
     */
    val entries: k04 = _entries

    private val _status = k04()
    val status: k04 = _status
}
