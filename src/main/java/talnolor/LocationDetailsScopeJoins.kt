package talnolor

import androidx.lifecycle.LifecycleOwner

/** [LifecycleScopeRegistry.getScope] under the name MapLocationDetailsFragment calls. */
fun LifecycleScopeRegistry.getScopeState(lifecycleOwner: LifecycleOwner, scopeKey: String): LifecycleScopeRegistry.ScopeState =
    getScope(lifecycleOwner, scopeKey)
