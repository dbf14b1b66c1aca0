package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.tracking.Webbug

/**
 * Tracks each change of the shown stack (the event "navigation" with the stack's tag); it never stops one.
 */
class NavigationTrackingListener : NavigationLeaveGuard {
    override fun intercepts(
        activity: FragmentActivity,
        screenNavigation: NavigationStackManager,
        stack: ExecutableNavigationAction
    ): Boolean {
        if (stack != screenNavigation.currentStack) {
            Webbug.trackEvent("navigation", Webbug.Param("stack", stack.tag))
        }
        return false
    }
}
