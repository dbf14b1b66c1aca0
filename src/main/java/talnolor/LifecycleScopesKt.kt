/*
 * Returns the coroutine scope cached on a Lifecycle, creating and registering one if none exists
 * yet; it uses library-internal members, hence the suppressed visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun Lifecycle.getLifecycleScope(): LifecycleCoroutineScope {
    while (true) {
        val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
        if (existing != null) {
            return existing
        }
        val coroutineScope = LifecycleCoroutineScopeImpl(this, SupervisorJob() + Dispatchers.Main.immediate)
        // If another thread stored a scope first, the loop runs again and returns that scope
        // instead.
        if (internalScopeRef.compareAndSet(null, coroutineScope)) {
            coroutineScope.register()
            return coroutineScope
        }
    }
}
