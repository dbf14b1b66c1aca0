package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.request.journey.JourneyRepository
import de.talnolor.utils.concurrency.ControlledRunner

class JourneyOptionsViewModel(application: Application) : AndroidViewModel(application) {

    private val journeyRepository: JourneyRepository = JourneyRepositoryFactory.createRepository(application)
    private val controlledRunner = ControlledRunner<Journey>()
    /**
     * Each value is exposed as read-only LiveData, so only this class can write it.
     */
    private val connectionsLiveData = MutableLiveData<List<Connection>>()
    val connections: LiveData<List<Connection>> get() = connectionsLiveData
    /**
     * Loading and filter start at false. Connections, error and selection hold no value until
     * first set.
     */
    private val loadingLiveData = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = loadingLiveData

    private val errorLiveData = MutableLiveData<String?>()
    val error: LiveData<String?> get() = errorLiveData


    private val selectionLiveData = MutableLiveData<Set<Int>>()
    val selection: LiveData<Set<Int>> get() = selectionLiveData


    private val filterLiveData = MutableLiveData(false)

    val filter: LiveData<Boolean> get() = filterLiveData


    var initialized = true
}
