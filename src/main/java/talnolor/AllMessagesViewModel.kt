package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import de.talnolor.data.Message
import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.transformLatest

/**
 * The "All messages" page's messages. It runs a HIM search with the stored message filter
 * ([TalnolorRequestHolder.storedParams]) and again whenever a filter is applied, and narrows the answer to the
 * messages that contain [searchText].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AllMessagesViewModel(application: Application) : AndroidViewModel(application) {

    /** The text typed into the list's search field; null or blank keeps every message. */
    val searchText = MutableLiveData<String>()

    /** One event for each failed search, with the error text to show. */
    val errors = MutableLiveData<Event<CharSequence>>()

    private val storedParams = TalnolorRequestHolder.storedParams(application)

    /** Whether a filter other than the default one is applied. */
    val favorite: LiveData<Boolean> = storedParams.asLiveData().map { it != TalnolorHimRequestParams() }

    private val loadState: LiveData<MessageLoadState<List<Message>>> = storedParams.transformLatest { params ->
        emit(MessageLoadState(MessageLoadState.Status.LOADING))
        val result = runCatching { search(params) }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        if (error != null) {
            errors.postValue(Event(ErrorMessageFormatter.formatErrorForOutput(getApplication(), error)))
            emit(MessageLoadState(MessageLoadState.Status.ERROR))
        } else {
            emit(MessageLoadState(MessageLoadState.Status.SUCCESS, result.getOrNull()))
        }
    }.asLiveData()

    val messages: LiveData<MessageLoadState<List<Message>>> = MediatorLiveData<MessageLoadState<List<Message>>>().apply {
        val update = { value = filtered(loadState.value, searchText.value) }
        addSource(loadState) { update() }
        addSource(searchText) { update() }
    }

    private suspend fun search(params: TalnolorHimRequestParams): List<Message> {
        val context = getApplication<Application>()
        val config = HciRequestFactory.createProfileConfig(context)
        val request = config.buildHimSearchRequest(params)
        return config.createHimResultParser().parse(HciClient(context).execute(request))
    }

    private fun filtered(state: MessageLoadState<List<Message>>?, text: String?): MessageLoadState<List<Message>>? {
        val list = state?.value
        if (state?.status != MessageLoadState.Status.SUCCESS || list == null || text.isNullOrBlank()) return state
        val query = text.trim()
        return MessageLoadState(state.status, list.filter { message ->
            listOf(message.head, message.lead, message.text).any { it?.contains(query, ignoreCase = true) == true }
        })
    }
}
