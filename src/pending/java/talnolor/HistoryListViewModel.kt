package talnolor

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.HistoryRepository
import de.talnolor.data.history.viewmodels.EmptyListTextHistoryViewModel
import de.talnolor.data.history.viewmodels.HistoryItemHistoryViewModel
import de.talnolor.data.history.viewmodels.HistoryViewModel
import de.talnolor.utils.livedata.Event

/**
 * The rows of one history list ([HistoryFragment]): the entries of [Builder.repository], newest as the repository
 * orders them; the take-me-there bar as the first row when it scrolls with the list ([scrollable]); the empty-list
 * text (with the add button of [Builder.addTextRes], 0 for none) when there is nothing else to show. A deleted entry
 * is told through [eventItemDeleted], with an undo.
 */
class HistoryListViewModel(builder: Builder) : ViewModel() {

    class Builder(val repository: HistoryRepository<*>) {
        @StringRes
        var emptyTextRes: Int = 0
        @StringRes
        var addTextRes: Int = 0
        var showTmtBar: Boolean = false
    }

    private val repository = builder.repository
    private val emptyTextRes = builder.emptyTextRes
    private val addTextRes = builder.addTextRes

    /** Whether this list offers the take-me-there bar: asked for, switched on and not configured invisible. */
    val takeMeThereAvailable: Boolean = builder.showTmtBar && MainConfig.getInstance().isTakeMeThereEnabled &&
        MainConfig.getInstance().takeMeThereBarPosition != 3

    /** Whether the take-me-there bar scrolls with the list (placed under the header) instead of standing above it. */
    val scrollable: Boolean = MainConfig.getInstance().takeMeThereBarPosition == 1

    /** How many entries the take-me-there bar shows. */
    val takeMeThereItemCount = MutableLiveData(0)

    private val takeMeThereRow = object : HistoryViewModel(3) {
        override fun getItemId(): Long = 3L shl 32
    }

    val historyItems: LiveData<List<HistoryViewModel>> = MediatorLiveData<List<HistoryViewModel>>().apply {
        val update = { value = rows(repository.liveItems.value.orEmpty(), takeMeThereItemCount.value ?: 0) }
        addSource(repository.liveItems) { update() }
        addSource(takeMeThereItemCount) { update() }
    }

    private fun rows(items: List<HistoryItem<*>>, takeMeThereCount: Int): List<HistoryViewModel> {
        val rows = ArrayList<HistoryViewModel>()
        val barInList = takeMeThereAvailable && scrollable
        if (barInList) {
            rows.add(takeMeThereRow)
        }
        items.mapTo(rows) { HistoryItemHistoryViewModel(it) }
        if (items.isEmpty() && (!barInList || takeMeThereCount == 0)) {
            rows.add(EmptyListTextHistoryViewModel(emptyTextRes, addTextRes))
        }
        return rows
    }

    /** A deleted entry: a snackbar offering to undo; once it is gone without undo the entry is removed for good. */
    val eventItemDeleted: LiveData<Event<HistorySnackbarWrapper>> = repository.deletedItem.map {
        Event(
            HistorySnackbarWrapper(
                actionText = R.string.haf_rmv_history_entry_deleted,
                undoText = R.string.haf_undo,
                action = { repository.restoreDeletedItem() },
                callback = object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        if (event != DISMISS_EVENT_ACTION) {
                            repository.finallyRemoveDeletedItem()
                        }
                    }
                }
            )
        )
    }
}

/** The history list's view model under the name the history screens use. */
typealias EventViewModel2 = HistoryListViewModel
