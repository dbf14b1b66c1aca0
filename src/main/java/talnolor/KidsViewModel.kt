package talnolor

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.data.Connection
import de.talnolor.data.Location
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.request.connection.ConnectionRepositoryState
import de.talnolor.data.request.connection.SingleSourceConnectionRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.viewmodel.BundledAndroidViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class KidsViewModel(application: Application, arguments: Bundle) :
    BundledAndroidViewModel(application, arguments) {

    val savedStateStore = SavedStateStoreModule.getInstance(application).savedState

    val connectionRepo: SingleSourceConnectionRepository =
        ConnectionRepositoryFactory.create(
            getApplication(),
            AppConfig.getInstance().searchMethod
        )

    /**
     * Lazily starts collecting the repository on the first subscriber and keeps it running for the
     * lifetime of viewModelScope. Until then every flow below sees the empty initial state.
     */
    val connectionState: StateFlow<ConnectionRepositoryState> =
        connectionRepo.result().stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            ConnectionRepositoryState()
        )

    val requestStore = ConnectionRequestStore

    val requestSettings = requestStore.liveParamsView

    val quickAccessLocations = History.getQuickAccessLocationHistory().liveItems

    val errorMessageFlow: Flow<String?> = ErrorMessageFlow(connectionState)

    /**
     * The LiveData collects only while it has an active observer.
     */
    val loadingState: LiveData<Boolean> = LoadingFlow(connectionState).asLiveData()

    val resultsReadyFlow: Flow<Boolean> = ResultsReadyFlow(connectionState)

    val noErrorFlow: Flow<Boolean> = NoErrorFlow(connectionState)

    /** The take-me-there favourites the dial offers, in the order of the quick access history. */
    val candidates: LiveData<List<SmartLocationCandidate>> = quickAccessLocations.map { items -> items.map { it.data } }

    /** The child's avatar, kept in [savedStateStore] as a picture of the bitmap storage; nothing while none is kept. */
    val avatarFace: LiveData<DrawableResult> = liveData {
        val id = savedStateStore.get(AVATAR_KEY)?.toIntOrNull()
        val bitmap = id?.let { BitmapStorageProvider.getBitmapStorage().get(it) }
        if (bitmap != null) emit(DrawableResult(BitmapDrawable(application.resources, bitmap), null))
    }

    /** The search of the kids screens: a pushed request is searched in [connectionRepo], clearing drops the result. */
    val requestStack = RequestStack()

    inner class RequestStack {
        fun push(params: TalnolorConnectionRequestParams?) {
            if (params != null) connectionRepo.requestConnections(params)
        }

        fun clear() = connectionRepo.clear()
    }

    /**
     * Puts a departure now from [from] to [to] into the request ([applyLocations]), which [requestSettings] then tells;
     * without both places the request stays as it is.
     */
    fun searchConnection(from: Location?, to: Location?) {
        if (from == null || to == null) return
        viewModelScope.launch { applyLocations(from, to) }
    }

    /** The connection at [index] of the current result with the last request's error, again with each new state. */
    fun connectionFlow(index: Int): Flow<ConnectionItem> = connectionState.mapNotNull { state ->
        val holder = state.holder?.takeIf { index < it.connectionCount }
        holder?.getConnection(index)?.let { ConnectionItem(it, state.error?.peek()?.message) }
    }

    /** One connection of the result as the kids screens show it. */
    inner class ConnectionItem(val connection: Connection, val errorMessage: String?) {
        /** Asks for [item]'s connection again; the result then holds the new one. */
        suspend fun refresh(item: ConnectionItem) {
            connectionRepo.refreshConnection(item.connection)
        }
    }

    /**
     * Collection never completes because the source is a StateFlow. Each collector subscribes
     * separately and may receive repeated equal values.
     */
    class ErrorMessageFlow(private val source: StateFlow<ConnectionRepositoryState>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            source.collect { state ->
                collector.emit(state.error?.peek()?.message)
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
                collector.emit(!state.loading && state.holder != null)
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
                collector.emit(state.error == null && state.holder != null)
            }
        }
    }

    companion object {
        private const val AVATAR_KEY = "avatar"
    }
}
