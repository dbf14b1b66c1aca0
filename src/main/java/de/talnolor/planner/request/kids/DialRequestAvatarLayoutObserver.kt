/*
 * Removes the layout change listener from the circular layout when the lifecycle is destroyed, and
 * unregisters itself so that lifecycle no longer references it.
 */
package de.talnolor.planner.request.kids

import de.talnolor.ui.view.CircularLayout
import talnolor.LayoutChangeListener
import talnolor.LifecycleCallbacks
import androidx.lifecycle.LifecycleOwner as LifecycleProvider

class DialRequestAvatarLayoutObserver(
    private val view: CircularLayout,
    private val listener: LayoutChangeListener
) : LifecycleCallbacks {

    override fun onDestroy(owner: LifecycleProvider) {
        owner.lifecycle.removeObserver(this)
        view.removeOnLayoutChangeListener(listener)
    }

}
