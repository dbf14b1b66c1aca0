package talnolor

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import de.talnolor.app.menu.NavigationAction

/**
 * A navigation action that opens a screen stack of its own: [execute] starts it from any activity, [populate] fills
 * the stack manager with the stack's first screen.
 */
interface ExecutableNavigationAction : NavigationAction {
    override fun execute(activity: Activity)

    fun populate(activity: FragmentActivity, screenNavigation: NavigationStackManager)
}
