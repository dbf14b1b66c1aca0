/*
 * Gives every DefaultLifecycleObserver callback an empty body, so an implementer overrides only
 * the lifecycle events it handles and inherits no-op handling for the rest.
 */
package talnolor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer whose callbacks do nothing by default.
 */
@Suppress("UNUSED_PARAMETER")
interface LifecycleCallbacks : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) = Unit

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) = Unit
}
