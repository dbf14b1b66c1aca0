package de.talnolor.maps.flyout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.tracking.Webbug
import androidx.lifecycle.LifecycleOwner
import java.util.Locale

/**
 * This class represents a map flyout
 */
abstract class AbstractFlyout(val context: Context) : LifecycleOwner {
    /**
     * Exposed as a plain field to Java callers.
     */
    @JvmField
    var flyout: Flyout? = null
    val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    init {
        // The registry receives STARTED at construction, RESUMED in onResume and DESTROYED in
        // onClose.
        lifecycleRegistry.currentState = (Lifecycle.State.STARTED)
    }

    /**
     * Tracks the closing of the flyout and destroys its lifecycle.
     */
    open fun onClose(collapse: Boolean, immediate: Boolean) {
        if (isEventAllowed(3)) {
            Webbug.trackEvent("mapflyout-closed")
        }
        lifecycleRegistry.currentState = (Lifecycle.State.DESTROYED)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Tracks the collapsing of the flyout.
     */
    open fun onCollapsed() {
        if (isEventAllowed(2)) {
            Webbug.trackEvent("mapflyout-collapsed")
        }
    }

    /**
     * Tracks the expanding of the flyout.
     */
    open fun onExpanded() {
        if (isEventAllowed(1)) {
            Webbug.trackEvent("mapflyout-expanded")
        }
    }

    /**
     * Returns whether tracking should take place
     *
     * @param event the tracking event to check whether it is allowed
     * @return true, if allowed
     */
    open fun isEventAllowed(event: Int): Boolean {
        // Event codes used here are 1 expanded, 2 collapsed and 3 closed; overriding this can
        // suppress tracking per event.
        return true
    }

    abstract fun createView(parent: ViewGroup?): View
    abstract fun createFragment(): Fragment?
    abstract val collapsedView: View?
    abstract val expandedView: View?
    abstract val isAvailable: Boolean
    /**
     * typeName is derived from this unless overridden.
     */
    abstract val flyoutType: TalnolorDataTypes.FlyoutType
    open fun onShown() {}

    /**
     * Gets the type name for this flyout.
     */
    open val typeName: String
        get() = flyoutType.name.lowercase(Locale.getDefault())
    /**
     * Overrides should call super so the registry still receives RESUMED.
     */
    open fun onResume(pSource : LifecycleOwner) {
        lifecycleRegistry.currentState = (Lifecycle.State.RESUMED);
    }

    /**
     * These defaults allow dismissing and collapsing and show a handle; subclasses override them.
     */
    open val isDismissable: Boolean = true
    open val isCollapsible: Boolean = true
    open val defaultState: Flyout.State.Config = Flyout.State.createDefault()
    open val showHandle: Boolean = true

    /**
     * @return whether this flyout is enabled
     */
    open val isEnabled: Boolean = true

}
