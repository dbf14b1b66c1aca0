@file:JvmName("SavedStateRegistryOwnerTags")

package androidx.savedstate

import android.view.View

/**
 * Walks the [View] hierarchy to find the first set [SavedStateRegistryOwner]. The search
 * starts at this view and goes up the view tree.
 */
public fun View.findSavedStateRegistryOwner(): SavedStateRegistryOwner? {
    // The walk ends at the first parent that is not a View, and a nearer view's owner wins over an
    // ancestor's.
    return generateSequence(this) { view ->
        view.parent as? View
    }.mapNotNull { view ->
        view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
    }.firstOrNull()
}

/**
 * Set the [SavedStateRegistryOwner] associated with a [View] or an existing view hierarchy.
 */
public fun View.setSavedStateRegistryOwner(owner: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
