package talnolor

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.AppDatabase
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import kotlinx.coroutines.launch

/** Keeps the launcher's dynamic shortcuts in step with the quick-access locations while [activity] lives. */
class DynamicShortcutsObserver(val activity: ComponentContext) {

    /** Refreshes the shortcuts through [refresher] on every change of the quick-access locations. */
    class ItemsObserver(private val refresher: ShortcutRefresher) : Observer<List<HistoryItem<SmartLocation>>> {
        override fun onChanged(value: List<HistoryItem<SmartLocation>>) {
            refresher.refresh()
        }
    }
}

/** Syncs the launcher's shortcuts with the stored shortcut candidates, in the observer's activity. */
class ShortcutRefresher(private val observer: DynamicShortcutsObserver) {
    fun refresh() {
        val activity = observer.activity
        activity.lifecycleScope.launch {
            DynamicShortcutUpdater(activity, AppDatabase.getInstance(activity).shortcutCandidateDao, null).syncShortcuts()
        }
    }
}
