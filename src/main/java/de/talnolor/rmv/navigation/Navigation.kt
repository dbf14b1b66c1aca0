package de.talnolor.rmv.navigation

import android.view.View
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.proguard.Keep

@Keep
object Navigation {

    /**
     * Finds the [StackNavigationController] for the given fragment instance.
     *
     * The search first checks the parents of the fragment returned by the parent fragment manager,
     * then the parents of the fragment itself and finally the view of the fragment.
     * If no controller is found an exception is thrown.
     *
     * @throws IllegalStateException If no controller is found
     */
    @Keep
    @JvmStatic
    fun findStackNavigationController(fragment: Fragment): StackNavigationController {
        var currentFragment: Fragment? = fragment
        while (currentFragment != null) {
            val childFragmentManager = currentFragment.parentFragmentManager.primaryNavigationFragment
            val childFragment = childFragmentManager?.parentFragment

            if (childFragment is StackHostFragment) {
                val navigationController = childFragment.stackNavigationController
                if (navigationController != null) {
                    return navigationController
                }
            }
            currentFragment = childFragment?.parentFragment
        }
        // Try to traverse up its parents to find a HostFragment
        currentFragment = fragment
        while (currentFragment != null) {
            // The fragment itself is skipped. An ancestor host whose controller is null does not
            // stop the walk.
            currentFragment = currentFragment.parentFragment

            if (currentFragment is StackHostFragment) {
                val navigationController = currentFragment.stackNavigationController
                if (navigationController != null) {
                    return navigationController
                }
            }
        }

        // Only the fragment's own view tag is checked here. Its view parents are not searched.
        fragment.view?.let {
            getViewStackNavigationController(it)?.let { controller ->
                return controller
            }
        }

        // Reached only when both fragment walks and the view tag yield no controller.
        throw IllegalStateException("Fragment $fragment does not have a HostFragment")
    }

    @Keep
    @JvmStatic
    fun getViewStackNavigationController(view: View): StackNavigationController? {
        // A tag of any other type yields null rather than a ClassCastException.
        return view.getTag(R.id.stack_controller_tag_id) as? StackNavigationController
    }

    @Keep
    @JvmStatic
    fun setViewStackNavigationController(view: View, controller: StackNavigationController) {
        // Replaces any controller already tagged on this view.
        view.setTag(R.id.stack_controller_tag_id, controller)
    }

    /**
     * Finds the [StackNavigationController] for the given view.
     *
     * This will iterate up its hierarchy and return the first match that is found, otherwise null will be returned.
     */
    @Keep
    @JvmStatic
    fun findStackNavigationController(view: View): StackNavigationController? {
        var current: View? = view
        while (current != null) {
            getViewStackNavigationController(current)?.let {
                return it
            }
            // The walk ends once a parent is not a View, which happens at the root of the
            // hierarchy.
            current = current.parent as? View
        }
        return null
    }
}
