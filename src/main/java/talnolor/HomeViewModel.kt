/*
 * Exposes the home screen's module lists as StateFlows and LiveData, all derived from one
 * HomeScreenSettings instance. The module set is turned into a list, held eagerly in
 * viewModelScope starting from an empty list, and wrapped in a ConnectionStateFlow. Two mapper
 * flows each collect that wrapper and split every emitted list by state into visible and hidden
 * module entries. The hidden list then feeds editHint, which turns its size into a localized hint
 * or null.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    interface HomeChangeListener {
        fun onChanged()
    }

    val items = ArrayList<HomeChangeListener>()

    val repository: HomeScreenSettings = HomeScreenSettings(application)

    /**
     * Eagerly started, so collection begins at construction and the value is an empty list until
     * the repository emits; both mappers read this one shared state.
     */
    private val homeModules = ConnectionStateFlow(repository.homeModuleSetFlow.map { it.toList() }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList()), null)

    /**
     * Held as a StateFlow in viewModelScope, like the field below, so the latest value is kept for
     * later collectors and starts as an empty list.
     */
    val visibleModuleFlow = repository.modulesFlow.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val invisibleModuleFlow = repository.statesFlow.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val visibleModules: LiveData<List<HomeModuleEntry>> = VisibleModuleFlowMapper(homeModules).asLiveData()

    val invisibleModules: LiveData<List<HomeModuleEntry>> = InvisibleModuleFlowMapper(homeModules).asLiveData()

    val editHint: LiveData<String?> = invisibleModules.map(HomeEditHintFormatter(application))

    class HomeEditHintFormatter(private val application: Application) : (List<HomeModuleEntry>) -> String? {
        override fun invoke(invisibleHomeModules: List<HomeModuleEntry>): String? {
            // Null hides the hint: the config flag HOME_SCREEN_EDITABLE, true when unset, must be
            // on and at least one module must be hidden.
            if (!AppConfig.getInstance().getBoolean("HOME_SCREEN_EDITABLE", true) || invisibleHomeModules.isEmpty()) {
                return null
            }
            // The count both picks the plural form and fills the format argument, so 3 hidden
            // modules select the quantity-3 form and insert 3.
            return application.getResources().getQuantityString(R.plurals.haf_action_edit_home_screen_description, invisibleHomeModules.size, invisibleHomeModules.size)
        }
    }

    class VisibleModuleFlowMapper(private val upstream: ConnectionStateFlow<List<HomeModuleState>>) : Flow<List<HomeModuleEntry>> {
        override suspend fun collect(collector: FlowCollector<List<HomeModuleEntry>>) {
            upstream.collect(VisibleModuleCollector(collector))
        }

        class VisibleModuleCollector(private val collector: FlowCollector<List<HomeModuleEntry>>) : FlowCollector<List<HomeModuleState>> {
            override suspend fun emit(value: List<HomeModuleState>) {
                // Filters in one pass and maps in a second; upstream order is kept and every
                // emission yields a fresh list, empty when no module is visible.
                val kept = ArrayList<Any?>()
                for (item in value) {
                    if ((item as HomeModuleState).state == HomeModuleEntry.State.VISIBLE) {
                        kept.add(item)
                    }
                }
                val mapped = ArrayList<HomeModuleEntry>()
                for (item in kept) {
                    mapped.add((item as HomeModuleState).module)
                }
                collector.emit(mapped)
            }
        }
    }

    class InvisibleModuleFlowMapper(private val upstream: ConnectionStateFlow<List<HomeModuleState>>) : Flow<List<HomeModuleEntry>> {
        override suspend fun collect(collector: FlowCollector<List<HomeModuleEntry>>) {
            upstream.collect(InvisibleModuleCollector(collector))
        }

        class InvisibleModuleCollector(private val collector: FlowCollector<List<HomeModuleEntry>>) : FlowCollector<List<HomeModuleState>> {
            override suspend fun emit(value: List<HomeModuleState>) {
                val kept = ArrayList<Any?>()
                for (item in value) {
                    // Mirrors the visible path but keeps only HIDDEN entries, so an entry whose
                    // state is neither VISIBLE nor HIDDEN appears in neither list.
                    if ((item as HomeModuleState).state == HomeModuleEntry.State.HIDDEN) {
                        kept.add(item)
                    }
                }
                val mapped = ArrayList<HomeModuleEntry>()
                for (item in kept) {
                    mapped.add((item as HomeModuleState).module)
                }
                collector.emit(mapped)
            }
        }
    }
}
