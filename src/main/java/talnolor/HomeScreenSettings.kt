/*
 * Keeps the home screen's module list and each module's state in private shared preferences and
 * publishes them as flows. Construction first moves the two legacy comma-separated lists, names
 * and states, into one combined key and then deletes them. The combined key is read into a set of
 * configs, topped up with configured modules that are not yet stored, and two wrapper flows split
 * that set into modules and states. saveHomeModules writes the combined key that this reading
 * watches.
 */
package talnolor

import android.content.Context
import android.content.SharedPreferences
import de.talnolor.android.R
import de.talnolor.utils.flow.sharedPreferencesFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

class HomeScreenSettings(context: Context) {
    private val preferences: SharedPreferences
    
    // Hauptschlüssel für neue einheitliche Liste
    private val modulesKey: String
    
    // Legacy-Keys für Migration
    private val moduleListKey: String
    private val moduleStateListKey: String
    
    /**
     * Defaults from the app configuration. They are used whole when nothing is stored, and to
     * append modules whose id is missing from the stored list.
     */
    internal val configuredHomeModules: Array<HomeModuleConfig>
    
    val homeModuleSetFlow: Flow<Set<HomeModuleConfig>>
    val modulesFlow: Flow<Collection<HomeModuleEntry>>
    val statesFlow: Flow<Collection<HomeModuleEntry.State>>

    /**
     * Each collect subscribes to the upstream set flow afresh and forwards every emitted set as a
     * list of its modules, in set order.
     */
    class ModulesMappingFlow(
        private val upstream: Flow<Set<HomeModuleConfig>>
    ) : Flow<Collection<HomeModuleEntry>> {
        override suspend fun collect(collector: FlowCollector<Collection<HomeModuleEntry>>) {
            upstream.collect(ModuleListCollector(collector))
        }

        private class ModuleListCollector(
            private val downstream: FlowCollector<Collection<HomeModuleEntry>>
        ) : FlowCollector<Set<HomeModuleConfig>> {
            override suspend fun emit(value: Set<HomeModuleConfig>) {
                downstream.emit(value.map { it.module })
            }
        }
    }

    /**
     * Same projection as above, but of each config's state.
     */
    class ModuleStatesFlow(
        private val upstream: Flow<Set<HomeModuleConfig>>
    ) : Flow<Collection<HomeModuleEntry.State>> {
        override suspend fun collect(collector: FlowCollector<Collection<HomeModuleEntry.State>>) {
            upstream.collect(ModuleStatesCollector(collector))
        }

        private class ModuleStatesCollector(
            private val downstream: FlowCollector<Collection<HomeModuleEntry.State>>
        ) : FlowCollector<Set<HomeModuleConfig>> {
            override suspend fun emit(value: Set<HomeModuleConfig>) {
                downstream.emit(value.map { it.state })
            }
        }
    }

    init {
        val keyHomeScreen = context.getString(R.string.haf_preference_home_screen)
        modulesKey = context.getString(R.string.haf_preference_home_screen_modules)
        moduleListKey = context.getString(R.string.haf_preference_home_screen_module_list)
        moduleStateListKey = context.getString(R.string.haf_preference_home_screen_module_state_list)
        
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences(keyHomeScreen, 0)

        // Legacy-Werte lesen, falls vorhanden
        val legacyModulesStr = preferences.getString(moduleListKey, null)
        // The legacy lists are paired by position, so the n-th name belongs to the n-th state.
        val legacyModules = legacyModulesStr?.split(",")?.let { HomeModuleFactory.fromNames(it) }
        
        val legacyStatesStr = preferences.getString(moduleStateListKey, null)
        // Each legacy entry must match a State constant name exactly, otherwise valueOf throws
        // during construction.
        val legacyStates: List<HomeModuleEntry.State>? = legacyStatesStr?.split(",")?.map { 
            HomeModuleEntry.State.valueOf(it)
        }
        
        // Wenn Daten im Legacy-Format vorhanden sind, diese in das neue Format migrieren
        if (legacyStates != null && legacyModules != null) {
            // Konvertiere in das neue Format
            saveHomeModules(legacyModules, ArrayList(legacyStates))
            
            // Entferne die alten Schlüssel nach der Migration
            preferences.edit()
                .remove(moduleListKey)
                .remove(moduleStateListKey)
                .apply()
        }

        configuredHomeModules = AppConfig.getInstance().homeModules

        // The set is recomputed with the preferences as receiver, and entries the parser maps to
        // null are dropped. For stored A,B and configured A,C, C's id is absent, so the set is
        // A,B,C. With no stored string, the configured modules are used unchanged.
        val modulesPrefFlow = preferences.sharedPreferencesFlow(modulesKey) {
            val modulesString = getString(modulesKey, null)

            // Gespeicherte Module lesen und um fehlende konfigurierte Module ergänzen
            modulesString?.split(",")?.asSequence()?.mapNotNull(HomeModuleParser(this@HomeScreenSettings))?.let { storedModules ->
                val missingModules = configuredHomeModules.filter { configured ->
                    storedModules.none { it.module.id == configured.module.id }
                }
                (storedModules + missingModules).toSet()
            } ?: run {
                // Verwende die Standard-Module
                configuredHomeModules.toSet()
            }
        }

        // Reading and parsing run on the IO dispatcher, and the two projections below run on
        // Default.
        homeModuleSetFlow = modulesPrefFlow.flowOn(Dispatchers.IO)
        this.modulesFlow = ModulesMappingFlow(homeModuleSetFlow).flowOn(Dispatchers.Default)
        this.statesFlow = ModuleStatesFlow(homeModuleSetFlow).flowOn(Dispatchers.Default)
    }

    /**
     * Pairs modules and states by index, so moduleStates needs at least as many entries as modules
     * or states[index] throws, and extra states are ignored. Modules [A,B] with states [X,Y] give
     * configs A/X and B/Y.
     */
    fun saveHomeModules(modules: ArrayList<HomeModuleEntry>, moduleStates: ArrayList<HomeModuleEntry.State>) {
        val states = moduleStates.toList()
        val configs = modules.mapIndexed { index, module ->
            HomeModuleConfig(module, states[index])
        }
        
        // apply writes asynchronously, and the joined string uses the same comma separator the
        // reader splits on.
        preferences.edit().putString(modulesKey, configs.joinToString(",", transform = HomeModuleFormatter)).apply()
    }
}
