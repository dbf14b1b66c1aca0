package talnolor

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * A home module that places its fragments and observers once the home screen has its child fragment manager and
 * view lifecycle; the home screen calls [attach] again whenever its module list changes.
 */
interface Refreshable {
    fun attach(fragmentManager: FragmentManager, owner: LifecycleOwner)
}
