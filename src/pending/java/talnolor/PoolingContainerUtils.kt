package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.customview.poolingcontainer.R

/**
 * The tag keys are resource ids, which keeps them apart from other setTag users of the view.
 */
private val poolingListenerTag = R.id.pooling_container_listener_holder_tag

private val isPoolingContainerTag = R.id.is_pooling_container_tag

/**
 * Adds [listener] to the listener holder of this view.
 *
 * @see removePoolingContainerListener
 */
fun View.addPoolingContainerListener(listener: ChangeListener) {
    poolingContainerListenerHolder.addListener(listener)
}

/**
 * Notifies the listeners of the views returned by [ViewHierarchy.descendants] for this view.
 */
internal fun View.disposeDescendants() {
    ViewHierarchy.descendants(this).forEach { child ->
        with(child) { poolingContainerListenerHolder.notifyListeners() }
    }
}

/**
 * Notifies the listeners of the children of this group.
 */
internal fun ViewGroup.disposeChildren() {
    ViewGroupHierarchy.children(this).forEach { child ->
        with(child) { poolingContainerListenerHolder.notifyListeners() }
    }
}

// Listener holder kept in the view's tag, created on first access
private val View.poolingContainerListenerHolder: ListenerList
    get() {
        // Created on first read, so notifying or removing also attaches an empty holder to a view
        // that had none.
        var listeners = getTag(poolingListenerTag) as? ListenerList
        if (listeners == null) {
            listeners = ListenerList()
            setTag(poolingListenerTag, listeners)
        }
        return listeners
    }

/**
 * Returns whether this `View` is marked as a pooling container.
 */
fun View.isPoolingContainer(): Boolean = getTag(isPoolingContainerTag) as? Boolean ?: false

/**
 * Returns true if [this] has any parent (grandparent, etc.) that is a pooling container.
 */
fun View.hasPoolingContainerParent(): Boolean =
    ViewHierarchy.parents(this).any { parent ->
        (parent as? View)?.isPoolingContainer() ?: false
    }

/**
 * Removes [listener] from the listener holder of this view.
 *
 * @see addPoolingContainerListener
 */
fun View.removePoolingContainerListener(listener: ChangeListener) {
    poolingContainerListenerHolder.removeListener(listener)
}

/**
 * Marks whether this [View] is a pooling container.
 */
fun View.setPoolingContainer(newIsPoolingContainer: Boolean) {
    // Stored as a view tag; a view never marked reads as false.
    setTag(isPoolingContainerTag, newIsPoolingContainer)
}
