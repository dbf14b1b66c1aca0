/*
 * Stack navigation action tagged "home" with key "homescreen" that returns a new
 * HomeScreenFragment on each call.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.TalnolorViewFragment
import talnolor.HomeScreenFragment

object Home : StackNavigationAction("home", R.string.haf_nav_title_home, R.drawable.haf_menu_home, "homescreen") {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return HomeScreenFragment()
    }
}
