/*
 * Keeps, per scope key, the lifecycle owners using that key and one MessageCenterRepository,
 * inside the activity's registry view model that of looks up. getScope creates a key's state on
 * first use and registers each new owner once; releaseScope removes owners and clears and drops
 * the state when the last one leaves. onCleared clears every remaining repository, and both scope
 * methods synchronize on the registry.
 */
package talnolor

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import de.talnolor.rmv.navigation.LifecycleScopedSubscriber

class LifecycleScopeRegistry : BaseViewModel() {
    val scopes: MutableMap<String, ScopeState> = mutableMapOf()

    class ScopeState {
        val owners: MutableList<LifecycleProvider> = mutableListOf()
        val subscription: MessageCenterRepository = MessageCenterRepository()
    }

    @Synchronized
    fun getScope(lifecycleOwner: LifecycleProvider, scopeKey: String): ScopeState {
        val scope = scopes.getOrPut(scopeKey) { ScopeState() }
        // The membership check stops a repeated call from the same owner from adding a second
        // subscriber or a duplicate list entry.
        if (lifecycleOwner !in scope.owners) {
            LifecycleScopedSubscriber(lifecycleOwner, this, scopeKey)
            scope.owners.add(lifecycleOwner)
        }
        return scope
    }

    @Synchronized
    fun releaseScope(lifecycleOwner: LifecycleProvider, scopeKey: String) {
        val scope = scopes[scopeKey] ?: return
        scope.owners.remove(lifecycleOwner)
        if (scope.owners.isEmpty()) {
            // During a configuration change the emptied state stays in the map, so the recreated
            // owner rejoins the same repository through getScope.
            when (lifecycleOwner) {
                is Fragment -> if (lifecycleOwner.activity?.isChangingConfigurations == true) return
                is Activity -> if (lifecycleOwner.isChangingConfigurations) return
            }
            scopes.remove(scopeKey)?.subscription?.clear()
        }
    }

    override fun onCleared() {
        super.onCleared()
        scopes.values.forEach { it.subscription.clear() }
        scopes.clear()
    }

    companion object {
        /**
         * The view models of scope [scopeKey] in [activity]'s registry, kept while [owner] or another owner of the key
         * lives; the same key gives the same view models (the location sheet and its board pages share them so).
         */
        fun of(activity: FragmentActivity, owner: LifecycleProvider, scopeKey: String): ViewModelProvider =
            ViewModelProvider(
                ViewModelProvider(activity)[LifecycleScopeRegistry::class.java].getScope(owner, scopeKey).subscription,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application),
            )
    }
}
