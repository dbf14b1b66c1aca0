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

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    interface HomeChangeListener {
        fun onChanged()
    }

    val items = ArrayList<Any>()

    private val repository: HomeScreenSettings = HomeScreenSettings(application)

    private val homeModules = toStateFlow(repository.homeModuleSetFlow, viewModelScope, ConnectionDefaults.defaultDispatcher, emptyList())

    val visibleModuleFlow = toStateFlow(repository.modulesFlow, viewModelScope, ConnectionDefaults.defaultDispatcher, emptyList<HomeModule>())

    val invisibleModuleFlow = toStateFlow(repository.statesFlow, viewModelScope, ConnectionDefaults.defaultDispatcher, emptyList<HomeModule>())

    /**
     * Both lists come from the same homeModules flow, and each LiveData collects it on its own.
     */
    val visibleModules: LiveData<List<HomeModule>> = VisibleModuleFlowMapper(homeModules).asLiveData()

    val invisibleModules: LiveData<List<HomeModule>> = InvisibleModuleFlowMapper(homeModules).asLiveData()

    val editHint: LiveData<String?> = invisibleModules.map(HomeEditHintFormatter(application))

    class HomeEditHintFormatter(private val application: Application) : (List<HomeModule>) -> String? {
        override fun invoke(invisibleHomeModules: List<HomeModule>): String? {
            // No hint is shown when editing is switched off in the config (the default is on) or
            // when no module is hidden.
            if (!AppConfig.Companion.getInstance().getBoolean("HOME_SCREEN_EDITABLE", true) || invisibleHomeModules.isEmpty()) {
                return null
            }
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. For example, 3 hidden modules pick the plural form and show 3.
            return application.getResources().getQuantityString(R.plurals.haf_action_edit_home_screen_description, invisibleHomeModules.size, invisibleHomeModules.size)
        }
    }

    /**
     * Keeps only VISIBLE states from upstream and emits their modules in upstream order.
     */
    class VisibleModuleFlowMapper(private val upstream: ConnectionStateFlow<List<HomeModuleState>>) : Flow<List<HomeModule>> {
        override suspend fun collect(collector: FlowCollector<List<HomeModule>>) {
            upstream.collect(VisibleModuleCollector(collector))
        }

        class VisibleModuleCollector(private val collector: FlowCollector<List<HomeModule>>) : FlowCollector<List<HomeModuleState>> {
            override suspend fun emit(value: List<HomeModuleState>) {
                val kept = ArrayList<Any?>()
                for (item in value) {
                    if ((item as HomeModuleState).visibility == HomeModuleEntry.Visibility.VISIBLE) {
                        kept.add(item)
                    }
                }
                val mapped = ArrayList<HomeModule>()
                for (item in kept) {
                    mapped.add((item as HomeModuleState).module)
                }
                // A new list is emitted for every upstream value, including an empty one when
                // nothing is visible.
                collector.emit(mapped)
            }
        }
    }

    /**
     * Keeps only INVISIBLE states; states with any other visibility appear in neither list.
     */
    class InvisibleModuleFlowMapper(private val upstream: ConnectionStateFlow<List<HomeModuleState>>) : Flow<List<HomeModule>> {
        override suspend fun collect(collector: FlowCollector<List<HomeModule>>) {
            upstream.collect(InvisibleModuleCollector(collector))
        }

        class InvisibleModuleCollector(private val collector: FlowCollector<List<HomeModule>>) : FlowCollector<List<HomeModuleState>> {
            override suspend fun emit(value: List<HomeModuleState>) {
                val kept = ArrayList<Any?>()
                for (item in value) {
                    if ((item as HomeModuleState).visibility == HomeModuleEntry.Visibility.INVISIBLE) {
                        kept.add(item)
                    }
                }
                val mapped = ArrayList<HomeModule>()
                for (item in kept) {
                    mapped.add((item as HomeModuleState).module)
                }
                collector.emit(mapped)
            }
        }
    }
}
