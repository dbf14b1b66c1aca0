package de.talnolor.rmv.navigation

import talnolor.LifecycleCallbacks
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import talnolor.LifecycleScopeRegistry

/**
 * Releases [scope] on [scopeHost] once the lifecycle of the owner is destroyed.
 */
class LifecycleScopedSubscriber(owner: LifecycleProvider, private val scopeHost: LifecycleScopeRegistry, private val scope: String) : LifecycleCallbacks {

    /**
     * Registering here ties the release to the owner's lifecycle without any further call from the
     * creator.
     */
    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleProvider) {
        super.onDestroy(owner)
        // The scope is released for the owner passed to this callback.
        scopeHost.releaseScope(owner, scope)
    }
}
