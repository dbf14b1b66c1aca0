package talnolor

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer whose callbacks do nothing by default.
 */
@Suppress("UNUSED_PARAMETER")
internal interface LifecycleCallbacks : LifecycleObserver {

    /**
     * Every callback defaults to doing nothing, so implementers override only the events they
     * need.
     */
    fun onCreate(owner: LifecycleOwner) = Unit

    fun onStart(owner: LifecycleOwner) = Unit

    fun onResume(owner: LifecycleOwner) = Unit

    fun onPause(owner: LifecycleOwner) = Unit

    fun onStop(owner: LifecycleOwner) = Unit

    fun onDestroy(owner: LifecycleOwner) = Unit
}
