@file:JvmName("b")

package androidx.savedstate

import android.view.View
import talnolor.kf5

/**
 * Walks the [View] hierarchy to find the first set [kf5]. The search
 * starts at this view and goes up the view tree.
 */
public fun View.a(): kf5? {
    // The walk ends at the first parent that is not a View, and a nearer view's owner wins over an
    // ancestor's.
    return generateSequence(this) { view ->
        view.parent as? View
    }.mapNotNull { view ->
        view.getTag(R.id.view_tree_saved_state_registry_owner) as? kf5
    }.firstOrNull()
}

/**
 * Set the [kf5] associated with a [View] or an existing view hierarchy.
 */
public fun View.b(owner: kf5?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
