/*
 * Delivers values to the wrapped observer only while the eventPending flag is set, and reports the
 * owner to the given callback once its lifecycle reaches DESTROYED, through a lifecycle observer
 * registered at construction.
 */
package de.talnolor.utils.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class ObserverWrapper<T>(owner: LifecycleOwner, val observer: Observer<T>, onOwnerDestroyed: (lifecycleOwner: LifecycleOwner) -> Unit) : Observer<T> {
    val owner: LifecycleOwner = owner
    val eventPending = AtomicBoolean(false)
    val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                onOwnerDestroyed(source)
            }
        }
    }

    init {
        this.owner.lifecycle.addObserver(lifecycleObserver)
    }

    override fun onChanged(value: T) {
        // Checking and clearing the flag in one atomic step means a single set lets through at
        // most one value, even with concurrent calls.
        if (eventPending.compareAndSet(true, false)) observer.onChanged(value)
    }
}
