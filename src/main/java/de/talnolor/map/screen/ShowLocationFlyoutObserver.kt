package de.talnolor.map.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.talnolor.maps.flyout.AbstractFlyout

class ShowLocationFlyoutObserver(private val action: () -> Unit, private val flyout: AbstractFlyout) : LifecycleEventObserver {
    /**
     * Called when a state transition event happens.
     *
     * @param source The source of the event.
     * @param event The event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The action runs only on the first resume; the observer then removes itself from the
        // flyout's lifecycle so later resumes do not repeat it.
        if (event == Lifecycle.Event.ON_RESUME) {
            action()
            flyout.lifecycleRegistry.removeObserver(this)
        }
    }
}
