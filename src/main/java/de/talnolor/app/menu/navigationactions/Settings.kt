/*
 * Settings entry on the stack and the more screen, putting a new SettingsFragment on the stack
 * each time it is populated.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.SettingsFragment

object Settings : StackNavigationAction(
    "settings",
    R.string.haf_nav_title_settings,
    R.drawable.haf_menu_settings,
    "settings"
), MoreScreenAction {

    override fun createScreen(activity: FragmentActivity): SettingsFragment = SettingsFragment()
}
