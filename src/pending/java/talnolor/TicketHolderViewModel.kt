/*
 * Exposes the ticket holders and the selected holder as LiveData, loading them from
 * TicketHolderRepository in a coroutine scope tied to this view model. loadHolders fills both
 * values, selectHolder updates the repository and the selection together, and clearHolders flushes
 * pending holders and then reloads.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.miravex.rmv30.data.models.TicketHolder
import kotlinx.coroutines.launch

class TicketHolderViewModel(
    private val repository: TicketHolderRepository,
) : BaseViewModel() {

    private val holderListMutable = MutableLiveData<List<TicketHolder>>()
    val holderList: LiveData<List<TicketHolder>> = holderListMutable

    private val selectedHolderMutable = MutableLiveData<TicketHolder?>()
    val selectedHolder: LiveData<TicketHolder?> = selectedHolderMutable

    /**
     * True only if some holder is not the logged-in user; an empty list gives false.
     */
    val hasActiveHolders: LiveData<Boolean> = holderList.map { list ->
        HolderListValidator.hasOtherHolders(list)
    }

    fun loadHolders() = ViewModelScopes.scope(this).launch {
        holderListMutable.value = repository.mergeTicketHolders()
        selectedHolderMutable.value = repository.getActiveTicketHolder()
    }

    fun selectHolder(holder: TicketHolder) {
        repository.setSelectedTicketHolder(holder)
        selectedHolderMutable.value = holder
    }

    fun clearHolders() = ViewModelScopes.scope(this).launch {
        repository.flushPendingTicketHolders()
        // loadHolders launches its own coroutine, so clearHolders can finish before the reload
        // does.
        loadHolders()
    }

    private object HolderListValidator {
        // true if the list holds at least one holder that is not the logged-in user
        fun hasOtherHolders(list: List<TicketHolder>): Boolean {
            return list.isNotEmpty() && list.any { !it.isLoggedInUser }
        }
    }
}
