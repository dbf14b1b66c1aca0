package talnolor

import androidx.fragment.app.FragmentActivity

/**
 * Asked before the view navigation shows another stack ([NavigationStackManager.showStack]); returning true stops
 * the change (the guard may show it later itself, e.g. after asking the user).
 */
interface NavigationLeaveGuard {
    fun intercepts(
        activity: FragmentActivity,
        screenNavigation: NavigationStackManager,
        stack: ExecutableNavigationAction
    ): Boolean
}
