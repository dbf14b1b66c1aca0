/*
 * Holds observable state for a journey-options screen: search results as a Result of a list, a
 * loading flag, one-shot error and selection events, and a filter flag. Each value sits in an
 * internal MutableLiveData and is exposed read-only through a getter, so only code in this module
 * can push updates.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.MatchingJourney
import de.talnolor.data.request.journey.JourneyRepository
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.livedata.Event

class JourneyOptionsViewModel(application: Application) : AndroidViewModel(application) {

    internal val journeyRepository: JourneyRepository = createRepository(application)
    internal val controlledRunner = ControlledRunner<Unit>()
    internal val connectionsLiveData = MutableLiveData<Result<List<MatchingJourney>>>()
    val connections: LiveData<Result<List<MatchingJourney>>> get() = connectionsLiveData
    /**
     * Starts false, so observers see "not loading" before any request runs.
     */
    internal val loadingLiveData = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = loadingLiveData

    internal val errorLiveData = MutableLiveData<Event<MatchingJourney>>()
    val error: LiveData<Event<MatchingJourney>> get() = errorLiveData


    internal val selectionLiveData = MutableLiveData<Event<Unit>>()
    val selection: LiveData<Event<Unit>> get() = selectionLiveData


    /**
     * Starts false, so the filter is off until something sets it.
     */
    internal val filterLiveData = MutableLiveData(false)

    val filter: LiveData<Boolean> get() = filterLiveData


    var initialized = true
}
