/*
 * Keeps an editable copy of request parameters in params. It starts from the holder's copy and is
 * replaced whenever the holder's live view emits a new distinct value. Edits go through
 * modifyParams, which lets the subclass's modifyRequest supply the object to mutate.
 */
package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import de.talnolor.data.request.TalnolorRequestParams

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * ViewModels that work on a [TalnolorRequestParams] object
 */
abstract class RequestParamsViewModel(val dataSource: RequestParamsHolder<*>) : ViewModel() {

    val params = MutableLiveData(dataSource.copy)

    val paramsLiveData = params

    init {
        viewModelScope.launch {
            // collectLatest overwrites local edits each time the source changes; consecutive equal
            // values are skipped.
            dataSource.liveParamsView.asFlow().distinctUntilChanged().collectLatest {
                params.value = it
            }
        }
    }

    fun modifyParams(modification: TalnolorRequestParams.() -> Unit) {
        // If params is null or modifyRequest returns null, params becomes null and the
        // modification is not run.
        params.value = params.value?.let(::modifyRequest)?.also(modification)
    }

    abstract fun modifyRequest(params: TalnolorRequestParams): TalnolorRequestParams?

    /**
     * Creates the view model with [builder]
     */
    class Factory<T : ViewModel>(owner: Fragment, val builder: () -> T) :
        AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // Only this class check uses the arguments; key and handle are ignored and builder
            // alone decides the instance.
            if (!RequestParamsViewModel::class.java.isAssignableFrom(modelClass)) {
                throw IllegalArgumentException("do not use this factory for something other than RequestParamsViewModel")
            }
            @Suppress("UNCHECKED_CAST")
            return builder() as T
        }
    }
}
