/*
 * Alerts entry on the stack and the more screen. It is the only action here that overrides
 * hasBadge, setting it true.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.PushCenterMainScreen

object Push : StackNavigationAction(
    "push",
    R.string.haf_nav_title_alerts,
    R.drawable.haf_menu_push,
    "pushcenter"
), MoreScreenAction {

    override val hasBadge = true

    override fun createScreen(activity: FragmentActivity): PushCenterMainScreen = PushCenterMainScreen()
}
