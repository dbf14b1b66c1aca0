package talnolor

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.data.history.History
import de.talnolor.data.request.connection.ConnectionRepositoryState
import de.talnolor.data.request.connection.SingleSourceConnectionRepository
import de.talnolor.utils.viewmodel.BundledAndroidViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class KidsViewModel(application: Application, arguments: Bundle) :
    BundledAndroidViewModel(application, arguments) {

    val savedStateStore = SavedStateStoreModule.getInstance(application).savedState

    private val connectionRepo: SingleSourceConnectionRepository =
        ConnectionRepositoryFactory.create(
            getApplication(),
            AppConfig.getConfig().searchMethod
        )

    /**
     * Lazily starts collecting the repository on the first subscriber and keeps it running for the
     * lifetime of viewModelScope. Until then every flow below sees the empty initial state.
     */
    private val connectionState: StateFlow<ConnectionRepositoryState> =
        connectionRepo.result.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            ConnectionRepositoryState()
        )

    val requestStore = ConnectionRequestStore

    val requestSettings = requestStore.createRequestSettings()

    val quickAccessLocations = History.getQuickAccessLocationHistory().liveItems

    val errorMessageFlow: Flow<String?> = ErrorMessageFlow(connectionState)

    /**
     * The LiveData collects only while it has an active observer.
     */
    val loadingState: LiveData<Boolean> = LoadingFlow(connectionState).asLiveData()

    val resultsReadyFlow: Flow<Boolean> = ResultsReadyFlow(connectionState)

    val noErrorFlow: Flow<Boolean> = NoErrorFlow(connectionState)

    /**
     * Collection never completes because the source is a StateFlow. Each collector subscribes
     * separately and may receive repeated equal values.
     */
    class ErrorMessageFlow(private val source: StateFlow<ConnectionRepositoryState>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            source.collect { state ->
                collector.emit(state.errorEvent?.peek()?.message)
            }
        }
    }

    class LoadingFlow(private val source: StateFlow<ConnectionRepositoryState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { state ->
                collector.emit(state.loading)
            }
        }
    }

    /**
     * A result from an earlier search reads as not ready while a new search is loading.
     */
    class ResultsReadyFlow(private val source: StateFlow<ConnectionRepositoryState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { state ->
                collector.emit(!state.loading && state.result != null)
            }
        }
    }

    /**
     * Unlike ResultsReadyFlow, this ignores loading, so it stays true during a reload that still
     * holds the previous result.
     */
    class NoErrorFlow(private val source: StateFlow<ConnectionRepositoryState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { state ->
                collector.emit(state.errorEvent == null && state.result != null)
            }
        }
    }
}
